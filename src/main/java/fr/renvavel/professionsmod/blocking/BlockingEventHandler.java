/*
 * Answers whether a class_3222 may perform one BlockedAction on an item stack or block, and tells
 * the player when the answer is no. Every check follows the same path: resolve the target to a
 * registry id string, look up the rule in BlockingManager's item or block map, allow if there is
 * no rule or the rule does not list this action, else compare the player's level in the rule's job
 * from PlayerJobDataManager. A refusal sends the message and sound through
 * BlockingManager.sendBlockedMessage and returns false. ProfessionsMod wires canLeftClick and
 * canRightClick into its attack and use-item callbacks.
 */
package fr.renvavel.professionsmod.blocking;

import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;

import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Gère les interactions joueur avec les items et blocks bloqués
 */
public class BlockingEventHandler {
    
    /**
     * Vérifie si le joueur peut crafter un item
     */
    public static boolean canCraft(class_3222 player, class_1799 result) {
        // An empty stack has no rule to match, so it is allowed before any registry lookup.
        if (result.method_7960()) {
            return true;
        }
        
        BlockingManager manager = BlockingManager.getInstance();
        // The id string, such as "minecraft:diamond_pickaxe", is the key format that loadDefaults
        // registers rules under.
        class_2960 itemId = class_7923.field_41178.method_10221(result.method_7909());
        BlockedEntry entry = manager.getBlockedItem(itemId.toString());
        
        // A rule restricts only its listed actions. The diamond pickaxe rule lists CRAFT, EQUIP
        // and LEFT_CLICK, so another action on that item passes here.
        if (entry == null || !entry.isActionBlocked(BlockedAction.CRAFT)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        // getOrCreate means a player without stored data is still checked, using whatever level
        // that fresh data reports for the job.
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        // The comparison is inclusive: for a MINER level 5 rule, level 5 passes and level 4 is
        // refused.
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        // Each refused call sends one chat message and one sound, so an action retried repeatedly
        // produces one message per attempt.
        manager.sendBlockedMessage(player, result.method_7964().getString(), BlockedAction.CRAFT, entry);
        return false;
    }
    
    /**
     * Vérifie si le joueur peut équiper un item
     */
    public static boolean canEquip(class_3222 player, class_1799 stack) {
        if (stack.method_7960()) {
            return true;
        }
        
        BlockingManager manager = BlockingManager.getInstance();
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        BlockedEntry entry = manager.getBlockedItem(itemId.toString());
        
        if (entry == null || !entry.isActionBlocked(BlockedAction.EQUIP)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        manager.sendBlockedMessage(player, stack.method_7964().getString(), BlockedAction.EQUIP, entry);
        return false;
    }
    
    /**
     * Vérifie si le joueur peut casser un block
     */
    public static boolean canBreakBlock(class_3222 player, class_2248 block) {
        // Block checks have no emptiness guard and look up the separate blockedBlocks map via
        // field_41175, keyed the same "namespace:path" way.
        BlockingManager manager = BlockingManager.getInstance();
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        BlockedEntry entry = manager.getBlockedBlock(blockId.toString());
        
        if (entry == null || !entry.isActionBlocked(BlockedAction.BREAK_BLOCK)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        manager.sendBlockedMessage(player, block.method_9518().getString(), BlockedAction.BREAK_BLOCK, entry);
        return false;
    }
    
    /**
     * Vérifie si le joueur peut placer un block
     */
    public static boolean canPlaceBlock(class_3222 player, class_2248 block) {
        BlockingManager manager = BlockingManager.getInstance();
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        BlockedEntry entry = manager.getBlockedBlock(blockId.toString());
        
        // Obsidian's default rule lists only BREAK_BLOCK, so placing obsidian passes here whatever
        // the player's level.
        if (entry == null || !entry.isActionBlocked(BlockedAction.PLACE_BLOCK)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        manager.sendBlockedMessage(player, block.method_9518().getString(), BlockedAction.PLACE_BLOCK, entry);
        return false;
    }
    
    /**
     * Vérifie si le joueur peut faire un clic gauche (attack for items)
     */
    public static boolean canLeftClick(class_3222 player, class_1799 stack) {
        if (stack.method_7960()) {
            return true;
        }
        
        BlockingManager manager = BlockingManager.getInstance();
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        BlockedEntry entry = manager.getBlockedItem(itemId.toString());
        
        if (entry == null || !entry.isActionBlocked(BlockedAction.LEFT_CLICK)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        // Unlike BlockingManager.canUseItem, which returns the same verdict silently, these
        // methods also notify the player on refusal.
        manager.sendBlockedMessage(player, stack.method_7964().getString(), BlockedAction.LEFT_CLICK, entry);
        return false;
    }
    
    /**
     * Vérifie si le joueur peut faire un clic droit
     */
    public static boolean canRightClick(class_3222 player, class_1799 stack) {
        if (stack.method_7960()) {
            return true;
        }
        
        BlockingManager manager = BlockingManager.getInstance();
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        BlockedEntry entry = manager.getBlockedItem(itemId.toString());
        
        // Diamond tools have no RIGHT_CLICK in their default rule, so using one returns true even
        // for a level 0 miner.
        if (entry == null || !entry.isActionBlocked(BlockedAction.RIGHT_CLICK)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        manager.sendBlockedMessage(player, stack.method_7964().getString(), BlockedAction.RIGHT_CLICK, entry);
        return false;
    }
    
    /**
     * Vérifie si le joueur peut utiliser/interagir avec un block
     */
    public static boolean canUseBlock(class_3222 player, class_2248 block) {
        BlockingManager manager = BlockingManager.getInstance();
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        BlockedEntry entry = manager.getBlockedBlock(blockId.toString());
        
        if (entry == null || !entry.isActionBlocked(BlockedAction.USE_BLOCK)) {
            return true;
        }
        
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        int playerLevel = data.getLevel(entry.getRequiredJob());
        
        if (playerLevel >= entry.getRequiredLevel()) {
            return true;
        }
        
        // The block's name comes from method_9518(), not from a stack, because block checks
        // receive a class_2248 directly.
        manager.sendBlockedMessage(player, block.method_9518().getString(), BlockedAction.USE_BLOCK, entry);
        return false;
    }
}
