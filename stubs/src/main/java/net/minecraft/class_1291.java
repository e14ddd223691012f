// Stand-in of Minecraft's StatusEffect: a kind of effect, known by its id.
package net.minecraft;

public final class class_1291 {
    final class_2960 id;

    class_1291(String path) {
        id = new class_2960("minecraft", path);
    }
}
