// Stand-in of Minecraft's Identifier: a namespaced id such as minecraft:stone.
package net.minecraft;

import java.util.regex.Pattern;

public final class class_2960 {
    private static final Pattern VALID = Pattern.compile("(?:([a-z0-9_.-]+):)?([a-z0-9_./-]+)");

    private final String namespace;
    private final String path;

    /**
     * Nothing is checked here, unlike Minecraft's Identifier, which throws on invalid namespace or
     * path characters.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** tryParse: "path" or "namespace:path" (namespace minecraft by default), null when invalid. */
    public static class_2960 method_12829(String id) {
        var m = VALID.matcher(id);
        return m.matches() ? new class_2960(m.group(1) == null ? "minecraft" : m.group(1), m.group(2)) : null;
    }

    /** getNamespace */
    public String method_12836() {
        return namespace;
    }

    /** getPath */
    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
