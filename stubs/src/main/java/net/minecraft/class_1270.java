// Stand-in of Minecraft's ScreenHandlerFactory: makes the handler of a screen a player opens.
package net.minecraft;

@FunctionalInterface
public interface class_1270 {
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
