// Stand-in of Minecraft's NamedScreenHandlerFactory: a screen factory with the screen's title.
package net.minecraft;

public interface class_3908 extends class_1270 {
    /** getDisplayName */
    class_2561 method_5476();
}
