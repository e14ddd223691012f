// Stand-in of Minecraft's EntityType: a kind of entity, registered by id; the constants the mod names.
package net.minecraft;

public final class class_1299<T> {
    public static final class_1299<?> field_6046 = of("creeper");
    public static final class_1299<?> field_6051 = of("zombie");
    public static final class_1299<?> field_6054 = of("zombie_villager");
    public static final class_1299<?> field_6071 = of("husk");
    public static final class_1299<?> field_6076 = of("wither_skeleton");
    public static final class_1299<?> field_6079 = of("spider");
    public static final class_1299<?> field_6084 = of("cave_spider");
    public static final class_1299<?> field_6091 = of("enderman");
    public static final class_1299<?> field_6098 = of("stray");
    public static final class_1299<?> field_6099 = of("blaze");
    public static final class_1299<?> field_6107 = of("ghast");
    public static final class_1299<?> field_6116 = of("ender_dragon");
    public static final class_1299<?> field_6119 = of("wither");
    public static final class_1299<?> field_6123 = of("drowned");
    public static final class_1299<?> field_6137 = of("skeleton");
    public static final class_1299<?> field_6145 = of("witch");

    class_1299() {
    }

    /** The type registered under this id (registering it first when the registry has not yet). */
    static class_1299<?> of(String id) {
        return class_7923.field_41177.register(id, new class_1299<>());
    }

    /** getTranslationKey */
    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832();
    }
}
