// Stand-in of Minecraft's ItemStack: an item, a count and NBT data (custom name, lore...).
package net.minecraft;

/**
 * Holds an item, a count and optional NBT, with the custom name kept as JSON under display.Name.
 */
public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** getCount */
    public int method_7947() {
        return count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        // Only a null item or a count of zero or less is empty here, while the game also treats an
        // air stack as empty.
        return item == null || count <= 0;
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.method_10707();
        return copy;
    }

    /** getNbt: null when the stack has none. */
    public class_2487 method_7969() {
        return nbt;
    }

    /** getOrCreateNbt */
    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    /** getOrCreateSubNbt */
    public class_2487 method_7911(String key) {
        class_2487 sub = method_7948().method_10580(key) instanceof class_2487 found ? found : null;
        if (sub == null) {
            sub = new class_2487();
            nbt.method_10566(key, sub);
        }
        return sub;
    }

    /** getName: the custom name (display.Name), else the item's. */
    public class_2561 method_7964() {
        if (nbt != null && nbt.method_10580("display") instanceof class_2487 display
                && display.method_10580("Name") instanceof class_2519 name) {
            return class_2561.class_2562.method_10877(name.method_10714());
        }
        return class_2561.method_43471(item.method_7876());
    }

    /** setCustomName */
    public class_1799 method_7977(class_2561 name) {
        method_7911("display").method_10582("Name", class_2561.class_2562.method_10867(name));
        return this;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : class_7923.field_41178.method_10221(item) + " x" + count;
    }
}
