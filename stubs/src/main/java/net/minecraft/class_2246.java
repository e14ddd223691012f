// Stand-in of Minecraft's Blocks: the constants the mod names, looked up in the registry by id.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_9974 = of("nether_wart");
    public static final class_2248 field_10013 = of("emerald_ore");
    public static final class_2248 field_10080 = of("redstone_ore");
    public static final class_2248 field_10090 = of("lapis_ore");
    public static final class_2248 field_10115 = of("andesite");
    public static final class_2248 field_10212 = of("iron_ore");
    public static final class_2248 field_10213 = of("nether_quartz_ore");
    public static final class_2248 field_10247 = of("potatoes");
    public static final class_2248 field_10261 = of("pumpkin");
    public static final class_2248 field_10293 = of("wheat");
    public static final class_2248 field_10302 = of("cocoa");
    public static final class_2248 field_10340 = of("stone");
    public static final class_2248 field_10341 = of("beetroots");
    public static final class_2248 field_10418 = of("coal_ore");
    public static final class_2248 field_10424 = of("sugar_cane");
    public static final class_2248 field_10442 = of("diamond_ore");
    public static final class_2248 field_10474 = of("granite");
    public static final class_2248 field_10508 = of("diorite");
    public static final class_2248 field_10540 = of("obsidian");
    public static final class_2248 field_10545 = of("melon");
    public static final class_2248 field_10571 = of("gold_ore");
    public static final class_2248 field_10609 = of("carrots");
    public static final class_2248 field_16999 = of("sweet_berry_bush");
    public static final class_2248 field_22109 = of("ancient_debris");
    public static final class_2248 field_23077 = of("nether_gold_ore");
    public static final class_2248 field_27120 = of("copper_ore");
    public static final class_2248 field_28888 = of("deepslate");
    public static final class_2248 field_29026 = of("deepslate_gold_ore");
    public static final class_2248 field_29027 = of("deepslate_iron_ore");
    public static final class_2248 field_29028 = of("deepslate_lapis_ore");
    public static final class_2248 field_29029 = of("deepslate_diamond_ore");
    public static final class_2248 field_29030 = of("deepslate_redstone_ore");
    public static final class_2248 field_29219 = of("deepslate_coal_ore");
    public static final class_2248 field_29220 = of("deepslate_emerald_ore");
    public static final class_2248 field_29221 = of("deepslate_copper_ore");

    private class_2246() {
    }

    /**
     * Minecraft's Blocks builds and registers each of these blocks itself, while this stub only
     * fetches them by minecraft id from the block registry stub, so each constant is whatever that
     * registry already holds when this class is first loaded.
     */
    private static class_2248 of(String id) {
        return class_7923.field_41175.method_10223(new class_2960("minecraft", id));
    }
}
