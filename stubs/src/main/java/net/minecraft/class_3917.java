// Stand-in of Minecraft's ScreenHandlerType: only the constants the mod names.
package net.minecraft;

public final class class_3917 {
    /** GENERIC_9X4 */
    public static final class_3917 field_18666 = new class_3917();

    private class_3917() {
    }
}
