// Stand-in of Minecraft's StatusEffects: the effects the mod names.
package net.minecraft;

public final class class_1294 {
    /** NIGHT_VISION */
    public static final class_1291 field_5925 = new class_1291("night_vision");

    private class_1294() {
    }
}
