// Stand-in of Minecraft's NbtCompound: named NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** put: gives the value replaced, or null. */
    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, new class_2497(value));
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    /** get: null when absent. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }
}
