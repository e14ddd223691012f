// Stand-in of Minecraft's Slot: one slot of an inventory as a screen shows it.
package net.minecraft;

public class class_1735 {
    /** inventory */
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    /** getStack */
    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /** onTakeItem: the player takes the stack, which leaves the slot's inventory. */
    public void method_7667(class_1657 player, class_1799 stack) {
        field_7871.method_5447(index, class_1799.field_8037);
    }
}
