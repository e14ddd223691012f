// Stand-in of Minecraft's SoundEvent: a sound, known by its id.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    class_3414(String path) {
        id = new class_2960("minecraft", path);
    }

    /** getId */
    public class_2960 method_14833() {
        return id;
    }
}
