// Stand-in of Minecraft's NbtElement: a value in an item's NBT data.
package net.minecraft;

public interface class_2520 {
    /** copy */
    class_2520 method_10707();
}
