package fr.renvavel.professionsmod.blocking;

import fr.renvavel.professionsmod.ProfessionsMod;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.job.Job;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * Gère le système de blocage d'items et de blocks
 */
public class BlockingManager {
    /**
     * Created lazily on first getInstance and never reset. Creation is not synchronized, so a
     * single instance is only guaranteed when first access happens on one thread.
     */
    private static BlockingManager INSTANCE;
    
    // Map d'items bloqués: itemId -> BlockedEntry
    private final Map<String, BlockedEntry> blockedItems;
    
    // Map de blocks bloqués: blockId -> BlockedEntry
    private final Map<String, BlockedEntry> blockedBlocks;
    
    private BlockingManager() {
        // Both maps are keyed by the full namespaced id string. clear() is the only way shown to
        // empty them.
        this.blockedItems = new HashMap<>();
        this.blockedBlocks = new HashMap<>();
    }
    
    public static BlockingManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BlockingManager();
        }
        return INSTANCE;
    }
    
    /**
     * Enregistre un item bloqué
     */
    public void registerBlockedItem(String itemId, Job requiredJob, int requiredLevel, Set<BlockedAction> actions) {
        // Map.put replaces any earlier entry with the same id. For example, re-registering
        // "minecraft:diamond_pickaxe" at level 7 replaces the level-5 rule.
        blockedItems.put(itemId, new BlockedEntry(itemId, requiredJob, requiredLevel, actions));
    }
    
    /**
     * Enregistre un block bloqué
     */
    public void registerBlockedBlock(String blockId, Job requiredJob, int requiredLevel, Set<BlockedAction> actions) {
        blockedBlocks.put(blockId, new BlockedEntry(blockId, requiredJob, requiredLevel, actions));
    }
    
    /**
     * Efface tous les items et blocks bloqués
     */
    public void clear() {
        blockedItems.clear();
        blockedBlocks.clear();
    }
    
    /**
     * Vérifie si le joueur peut utiliser un item spécifique
     */
    public boolean canUseItem(class_3222 player, class_1799 stack, BlockedAction action) {
        // Same decision as BlockingEventHandler, but it returns the result without sending a
        // message or sound.
        if (stack.method_7960()) {
            return true;
        }
        
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        String itemIdStr = itemId.toString();
        
        BlockedEntry entry = blockedItems.get(itemIdStr);
        if (entry == null) {
            return true; // Item non bloqué
        }
        
        if (!entry.isActionBlocked(action)) {
            return true; // Cette action n'est pas bloquée
        }
        
        return checkPlayerLevel(player, entry);
    }
    
    /**
     * Vérifie si le joueur peut interagir avec un block spécifique
     */
    public boolean canUseBlock(class_3222 player, class_2248 block, BlockedAction action) {
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        String blockIdStr = blockId.toString();
        
        BlockedEntry entry = blockedBlocks.get(blockIdStr);
        if (entry == null) {
            return true; // Block non bloqué
        }
        
        if (!entry.isActionBlocked(action)) {
            return true; // Cette action n'est pas bloquée
        }
        
        return checkPlayerLevel(player, entry);
    }
    
    /**
     * Vérifie si le joueur a le niveau requis
     */
    private boolean checkPlayerLevel(class_3222 player, BlockedEntry entry) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        // Inclusive comparison, matching BlockingEventHandler.
        return playerLevel >= entry.getRequiredLevel();
    }
    
    /**
     * Envoie un message de blocage au joueur
     */
    public void sendBlockedMessage(class_3222 player, String itemOrBlockName, BlockedAction action, BlockedEntry entry) {
        String actionVerb = action.getFrenchVerb();
        Job job = entry.getRequiredJob();
        int level = entry.getRequiredLevel();
        
        // The message reads "✖ Tu ne peux pas <verb> <name>! Requis: <job> niveau <level>". The
        // name, job and level parts carry their own colors; the outer formatting applies to the
        // rest.
        player.method_7353(
            class_2561.method_43470("")
                .method_10852(class_2561.method_43470("✖ ").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("Tu ne peux pas " + actionVerb + " "))
                .method_10852(class_2561.method_43470(itemOrBlockName).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("! Requis: "))
                .method_10852(class_2561.method_43470(job.getDisplayName()).method_27692(job.getColor()))
                .method_10852(class_2561.method_43470(" niveau " + level).method_27692(class_124.field_1065))
                .method_27692(class_124.field_1061),
            false
        );
        
        // Play error sound
        player.method_17356(class_3417.field_15008, class_3419.field_15248, 0.5f, 1.0f);
    }
    
    /**
     * Récupère une entrée d'item bloqué
     */
    public BlockedEntry getBlockedItem(String itemId) {
        return blockedItems.get(itemId);
    }
    
    /**
     * Récupère une entrée de block bloqué
     */
    public BlockedEntry getBlockedBlock(String blockId) {
        return blockedBlocks.get(blockId);
    }
    
    /**
     * Récupère une entrée d'item bloqué par l'item lui-même
     */
    public BlockedEntry getBlockedItem(class_1792 item) {
        // These overloads convert the object to the same id string, so they hit the same entries
        // as the string lookups.
        return blockedItems.get(class_7923.field_41178.method_10221(item).toString());
    }
    
    /**
     * Récupère une entrée de block bloqué par le block lui-même
     */
    public BlockedEntry getBlockedBlock(class_2248 block) {
        return blockedBlocks.get(class_7923.field_41175.method_10221(block).toString());
    }
    
    /**
     * Retourne tous les items bloqués
     */
    public Collection<BlockedEntry> getAllBlockedItems() {
        // Returns a live view of the map values. Later registrations and clear() show up in it,
        // and removing from it removes the rule.
        return blockedItems.values();
    }
    
    /**
     * Retourne tous les blocks bloqués
     */
    public Collection<BlockedEntry> getAllBlockedBlocks() {
        return blockedBlocks.values();
    }
    
    /**
     * Charge les items et blocks bloqués par défaut
     */
    public void loadDefaults() {
        // Outils en diamant bloqués pour les jobs spécifiques
        Set<BlockedAction> toolActions = EnumSet.of(BlockedAction.CRAFT, BlockedAction.EQUIP, BlockedAction.LEFT_CLICK);
        
        // Pioches, haches et pelles en diamant pour les mineurs
        registerBlockedItem("minecraft:diamond_pickaxe", Job.MINER, 5, toolActions);
        // The toolActions set is shared by several entries, which is fine because each
        // BlockedEntry copies it. This method does not clear the maps first, so existing rules for
        // other ids stay in place.
        registerBlockedItem("minecraft:diamond_axe", Job.MINER, 5, toolActions);
        registerBlockedItem("minecraft:diamond_shovel", Job.MINER, 5, toolActions);
        
        // Houes en diamant pour les fermiers
        registerBlockedItem("minecraft:diamond_hoe", Job.FARMER, 5, toolActions);
        
        // Épées en diamant pour les chasseurs
        registerBlockedItem("minecraft:diamond_sword", Job.HUNTER, 5, toolActions);
        
        // Outils en netherite nécessitent niveau 10
        registerBlockedItem("minecraft:netherite_pickaxe", Job.MINER, 10, toolActions);
        // Tool tiers: diamond needs level 5 and netherite needs 10 in the same job. A level-7
        // miner can use a diamond pickaxe but not a netherite one.
        registerBlockedItem("minecraft:netherite_axe", Job.MINER, 10, toolActions);
        registerBlockedItem("minecraft:netherite_shovel", Job.MINER, 10, toolActions);
        registerBlockedItem("minecraft:netherite_hoe", Job.FARMER, 10, toolActions);
        registerBlockedItem("minecraft:netherite_sword", Job.HUNTER, 10, toolActions);
        
        // Armures en diamant bloquées pour artisans
        Set<BlockedAction> armorActions = EnumSet.of(BlockedAction.CRAFT, BlockedAction.EQUIP);
        // Armor rules cover only CRAFT and EQUIP, so LEFT_CLICK and RIGHT_CLICK with armor are
        // never denied.
        registerBlockedItem("minecraft:diamond_helmet", Job.ARTISAN, 5, armorActions);
        registerBlockedItem("minecraft:diamond_chestplate", Job.ARTISAN, 5, armorActions);
        registerBlockedItem("minecraft:diamond_leggings", Job.ARTISAN, 5, armorActions);
        registerBlockedItem("minecraft:diamond_boots", Job.ARTISAN, 5, armorActions);
        
        // Armure netherite bloquée pour artisans
        registerBlockedItem("minecraft:netherite_helmet", Job.ARTISAN, 10, armorActions);
        registerBlockedItem("minecraft:netherite_chestplate", Job.ARTISAN, 10, armorActions);
        registerBlockedItem("minecraft:netherite_leggings", Job.ARTISAN, 10, armorActions);
        registerBlockedItem("minecraft:netherite_boots", Job.ARTISAN, 10, armorActions);
        
        // Items spéciaux bloqués pour artisans
        Set<BlockedAction> craftOnly = EnumSet.of(BlockedAction.CRAFT);
        // Craft-only rules: once obtained, these items pass every other check. The beacon needs
        // ARTISAN level 15.
        registerBlockedItem("minecraft:enchanting_table", Job.ARTISAN, 8, craftOnly);
        registerBlockedItem("minecraft:anvil", Job.ARTISAN, 6, craftOnly);
        registerBlockedItem("minecraft:beacon", Job.ARTISAN, 15, craftOnly);
        registerBlockedItem("minecraft:brewing_stand", Job.ARTISAN, 5, craftOnly);
        
        // Blocks spéciaux bloqués
        Set<BlockedAction> mineActions = EnumSet.of(BlockedAction.BREAK_BLOCK);
        // Block rules cover breaking only. Obsidian needs MINER level 3, and ancient debris needs
        // level 8.
        registerBlockedBlock("minecraft:obsidian", Job.MINER, 3, mineActions);
        registerBlockedBlock("minecraft:ancient_debris", Job.MINER, 8, mineActions);
        
        ProfessionsMod.LOGGER.info("Loaded default blocking rules");
    }
}
