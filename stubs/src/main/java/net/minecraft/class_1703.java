// Stand-in of Minecraft's ScreenHandler: what a player's open screen does with clicks.
package net.minecraft;

public abstract class class_1703 {
    /** The type and sync id are what the game sends the client; unused here. */
    protected class_1703(class_3917 type, int syncId) {
    }

    /** onSlotClick */
    public abstract void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player);

    /** canUse */
    public abstract boolean method_7597(class_1657 player);
}
