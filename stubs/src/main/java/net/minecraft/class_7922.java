// Stand-in of Minecraft's DefaultedRegistry: maps each registered thing to its Identifier and back.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public final class class_7922<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    /** Registers value under minecraft:path, unless something is there already; gives what is registered. */
    T register(String path, T value) {
        class_2960 id = new class_2960("minecraft", path);
        T old = byId.putIfAbsent(id, value);
        if (old != null) {
            return old;
        }
        ids.put(value, id);
        return value;
    }

    /** getId: null for a thing never registered. */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** get: null for an unknown id. */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }
}
