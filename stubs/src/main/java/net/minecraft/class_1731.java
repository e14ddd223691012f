// Stand-in of Minecraft's CraftingResultInventory: the one slot a crafting grid's result lies in.
package net.minecraft;

public class class_1731 extends class_1277 {
    public class_1731() {
        super(1);
    }
}
