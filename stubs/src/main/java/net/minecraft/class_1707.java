// Stand-in of Minecraft's GenericContainerScreenHandler: a chest-like screen over an inventory.
package net.minecraft;

public abstract class class_1707 extends class_1703 {
    private final class_1263 inventory;

    protected class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
    }

    /** getInventory */
    public class_1263 method_7629() {
        return inventory;
    }
}
