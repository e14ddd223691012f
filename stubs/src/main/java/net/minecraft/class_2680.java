// Stand-in of Minecraft's BlockState: a block with its age (the one property crops use).
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;
    final int age;

    public class_2680(class_2248 block, int age) {
        this.block = block;
        this.age = age;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }
}
