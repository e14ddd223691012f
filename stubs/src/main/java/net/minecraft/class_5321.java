// Stand-in of Minecraft's RegistryKey: the id of a registered thing, such as a world.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 value;

    class_5321(class_2960 value) {
        this.value = value;
    }

    /** getValue */
    public class_2960 method_29177() {
        return value;
    }
}
