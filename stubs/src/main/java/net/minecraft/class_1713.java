// Stand-in of Minecraft's SlotActionType: how a screen slot was clicked.
package net.minecraft;

public enum class_1713 {
    /** PICKUP: a plain click */
    field_7790,
    /** QUICK_MOVE: a shift-click */
    field_7794
}
