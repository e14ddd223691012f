// Stand-in of Minecraft's CropBlock: a block that grows by age, mature at its maximum age.
package net.minecraft;

public class class_2302 extends class_2248 {
    private final int maxAge;

    public class_2302(int maxAge) {
        this.maxAge = maxAge;
    }

    /** getMaxAge */
    public int method_9827() {
        return maxAge;
    }

    /** isMature */
    public boolean method_9825(class_2680 state) {
        return state.age >= maxAge;
    }
}
