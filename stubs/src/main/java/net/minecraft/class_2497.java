// Stand-in of Minecraft's NbtInt: an int NBT value.
package net.minecraft;

public final class class_2497 implements class_2520 {
    private final int value;

    class_2497(int value) {
        this.value = value;
    }

    @Override
    public class_2497 method_10707() {
        return this;
    }
}
