// Stand-in of Minecraft's Registries: the block, entity type and item registries, filled at start
// with the things the mod names (its constants and the ids its data and config use).
package net.minecraft;

public final class class_7923 {
    /** BLOCK */
    public static final class_7922<class_2248> field_41175 = new class_7922<>();
    /** ENTITY_TYPE */
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>();
    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_7922<>();

    private static final String BLOCKS = """
            allium amethyst_block ancient_debris andesite azure_bluet bamboo blue_orchid budding_amethyst
            cactus calcite coal_ore cobbled_deepslate cobblestone cocoa copper_ore cornflower crimson_fungus
            crying_obsidian dandelion deepslate deepslate_coal_ore deepslate_copper_ore
            deepslate_diamond_ore deepslate_emerald_ore deepslate_gold_ore deepslate_iron_ore
            deepslate_lapis_ore deepslate_redstone_ore diamond_ore diorite dripstone_block emerald_ore
            glowstone gold_ore granite iron_ore kelp lapis_ore lilac lily_of_the_valley melon
            nether_gold_ore nether_quartz_ore nether_wart obsidian orange_tulip oxeye_daisy peony pink_tulip
            pitcher_plant pointed_dripstone poppy pumpkin red_tulip redstone_ore rose_bush sea_pickle stone
            sugar_cane sunflower sweet_berry_bush torchflower tuff twisting_vines warped_fungus
            weeping_vines white_tulip
            """;
    private static final String ITEMS = """
            acacia_boat acacia_chest_boat activator_rail anvil arrow baked_potato bamboo_chest_raft
            bamboo_raft barrel barrier beacon bed birch_boat birch_chest_boat blast_furnace blaze_rod
            blue_stained_glass_pane bone bone_meal book bookshelf bow bowl brewing_stand brick brush
            campfire cartography_table chainmail_boots chainmail_chestplate chainmail_helmet
            chainmail_leggings charcoal cherry_boat cherry_chest_boat chest chest_minecart clock cod
            comparator compass composter conduit cooked_beef cooked_chicken cooked_cod cooked_mutton
            cooked_porkchop cooked_rabbit cooked_salmon copper_ingot cracked_deepslate_bricks
            cracked_nether_bricks cracked_stone_bricks crafting_table crossbow cyan_stained_glass_pane
            dark_oak_boat dark_oak_chest_boat daylight_detector detector_rail diamond diamond_axe
            diamond_boots diamond_chestplate diamond_helmet diamond_hoe diamond_leggings diamond_pickaxe
            diamond_shovel diamond_sword dispenser dragon_egg dried_kelp dropper emerald enchanted_book
            enchanted_golden_apple enchanting_table end_crystal ender_chest ender_pearl experience_bottle
            fishing_rod fletching_table flint_and_steel furnace furnace_minecart ghast_tear glass
            glass_bottle gold_ingot golden_axe golden_boots golden_carrot golden_chestplate golden_helmet
            golden_hoe golden_leggings golden_pickaxe golden_shovel golden_sword gray_dye
            gray_stained_glass_pane green_dye green_stained_glass_pane grindstone gunpowder hopper
            hopper_minecart ink_sac iron_axe iron_boots iron_chestplate iron_helmet iron_hoe iron_ingot
            iron_leggings iron_pickaxe iron_shovel iron_sword jukebox jungle_boat jungle_chest_boat ladder
            lantern lapis_lazuli lead leather leather_boots leather_chestplate leather_helmet
            leather_leggings lectern lever lily_pad lime_dye lodestone loom magenta_stained_glass_pane
            mangrove_boat mangrove_chest_boat map minecart name_tag nautilus_shell nether_brick nether_star
            netherite_axe netherite_boots netherite_chestplate netherite_helmet netherite_hoe
            netherite_ingot netherite_leggings netherite_pickaxe netherite_scrap netherite_shovel
            netherite_sword note_block oak_boat oak_chest_boat observer orange_stained_glass_pane paper
            piston player_head potion powered_rail pufferfish rail redstone_lamp redstone_torch repeater
            respawn_anchor rotten_flesh saddle salmon scaffolding shears shield shulker_box smithing_table
            smoker smooth_stone soul_campfire soul_lantern spectral_arrow sponge spruce_boat
            spruce_chest_boat spyglass stick sticky_piston stone_axe stone_hoe stone_pickaxe stone_shovel
            stone_sword stonecutter string target terracotta tnt tnt_minecart torch totem_of_undying
            trapped_chest trident tripwire_hook tropical_fish turtle_helmet wither_skeleton_skull wooden_axe
            wooden_hoe wooden_pickaxe wooden_shovel wooden_sword writable_book
            """;
    private static final String ENTITY_TYPES = """
            axolotl bee blaze camel cat cave_spider chicken cod cow creeper donkey drowned elder_guardian
            ender_dragon enderman endermite evoker fishing_bobber fox frog ghast glow_squid goat guardian
            hoglin horse husk item llama magma_cube mule ocelot panda phantom pig piglin piglin_brute
            pillager player polar_bear pufferfish rabbit ravager salmon sheep shulker silverfish skeleton
            slime sniffer spider squid stray strider trader_llama tropical_fish turtle vex vindicator warden
            witch wither wither_skeleton wolf zoglin zombie zombie_villager zombified_piglin
            """;

    static {
        // Air is registered, yet an unknown id still gives null here, unlike Minecraft's block
        // registry, which gives air for it.
        field_41175.register("air", new class_2248());
        for (String id : BLOCKS.trim().split("\\s+")) {
            block(id, new class_2248());
        }
        block("wheat", new class_2302(7));
        block("carrots", new class_2302(7));
        block("potatoes", new class_2302(7));
        block("beetroots", new class_2302(3));
        // These are plain items without blocks, unlike Minecraft, where ones such as chest,
        // furnace, glass and torch are block items; Minecraft also has no item named bed.
        for (String id : ITEMS.trim().split("\\s+")) {
            field_41178.register(id, new class_1792());
        }
        for (String id : ENTITY_TYPES.trim().split("\\s+")) {
            field_41177.register(id, new class_1299<>());
        }
    }

    private class_7923() {
    }

    /** Registers a block and, under the same id, its BlockItem. */
    private static void block(String id, class_2248 block) {
        field_41175.register(id, block);
        // Each block here gets a block item under its own id, unlike Minecraft, which has no
        // carrots, potatoes, beetroots, cocoa or sweet_berry_bush item and whose wheat item is not
        // the crop's block item.
        field_41178.register(id, new class_1747(block));
    }
}
