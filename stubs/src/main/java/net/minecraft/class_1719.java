// Stand-in of Minecraft's FurnaceOutputSlot: the slot smelted items are taken from.
package net.minecraft;

public class class_1719 extends class_1735 {
    public class_1719(class_1657 player, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    /** onTakeItem, declared here as in the game so that mixins can target this slot's own method. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        super.method_7667(player, stack);
    }
}
