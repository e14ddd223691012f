// Stand-in of Minecraft's Direction: the side of a block that was clicked.
package net.minecraft;

public enum class_2350 {
    /** UP */
    field_11036(0, 1, 0);

    final int x;
    final int y;
    final int z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
