package fr.renvavel.professionsmod.reward;

import fr.renvavel.professionsmod.ProfessionsMod;
import fr.renvavel.professionsmod.job.Job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Manages level-up rewards for jobs.
 * <p>
 * Rewards are defined per-job and per-level.
 * When a player reaches a new level, they receive all configured rewards.
 */
public class RewardManager {
    
    // Singleton instance
    private static RewardManager INSTANCE;
    
    // Map: Job -> Level -> List of rewards
    private final Map<Job, Map<Integer, List<LevelReward>>> rewards = new EnumMap<>(Job.class);
    
    /**
     * Every Job gets its map up front, so rewards.get(job) is never null in the methods below.
     * clear() empties these maps rather than removing them, which keeps that rule.
     */
    private RewardManager() {
        for (Job job : Job.values()) {
            rewards.put(job, new HashMap<>());
        }
    }
    
    public static RewardManager getInstance() {
        if (INSTANCE == null) {
            // The instance is created lazily on the first call.
            INSTANCE = new RewardManager();
        }
        return INSTANCE;
    }
    
    /**
     * Registers a reward for a specific job level.
     *
     * @param job    the job
     * @param level  the level
     * @param reward the reward
     */
    public void registerReward(Job job, int level, LevelReward reward) {
        // This appends, so registering the same item twice at one level grants it twice.
        rewards.get(job)
            .computeIfAbsent(level, k -> new ArrayList<>())
            .add(reward);
    }
    
    /**
     * Registers multiple rewards for a specific job level.
     *
     * @param job        the job
     * @param level      the level
     * @param rewardList list of rewards
     */
    public void registerRewards(Job job, int level, List<LevelReward> rewardList) {
        // An empty rewardList still creates an entry for the level, which is why hasRewards also
        // checks for emptiness.
        rewards.get(job)
            .computeIfAbsent(level, k -> new ArrayList<>())
            .addAll(rewardList);
    }
    
    /**
     * Clears all registered rewards.
     */
    public void clear() {
        for (Job job : Job.values()) {
            rewards.get(job).clear();
        }
    }
    
    /**
     * Gets the rewards for a specific job level.
     *
     * @param job   the job
     * @param level the level
     * @return list of rewards (may be empty)
     */
    public List<LevelReward> getRewards(Job job, int level) {
        // This returns either the registered list itself or a shared immutable empty list. Callers
        // must not modify it: the first would change the registry and the second cannot be
        // changed.
        return rewards.get(job).getOrDefault(level, Collections.emptyList());
    }
    
    /**
     * Checks if there are any rewards for a specific job level.
     *
     * @param job   the job
     * @param level the level
     * @return true if rewards exist
     */
    public boolean hasRewards(Job job, int level) {
        List<LevelReward> levelRewards = rewards.get(job).get(level);
        return levelRewards != null && !levelRewards.isEmpty();
    }
    
    /**
     * Grants rewards to a player for reaching a new level.
     * Sends a visual notification to the player.
     *
     * @param player   the player
     * @param job      the job that leveled up
     * @param newLevel the new level reached
     */
    public void grantRewards(class_3222 player, Job job, int newLevel) {
        // Only rewards registered for exactly newLevel are given. Levels skipped in between are
        // not granted here.
        List<LevelReward> levelRewards = getRewards(job, newLevel);
        
        if (levelRewards.isEmpty()) {
            return;
        }
        
        // Grant each reward
        List<class_1799> grantedItems = new ArrayList<>();
        
        for (LevelReward reward : levelRewards) {
            class_1799 stack = reward.createItemStack();
            // Rewards whose stack is null or empty are skipped and left out of the message.
            if (stack != null && !stack.method_7960()) {
                // Try to add to inventory, drop what doesn't fit
                class_1799 rest = stack.method_7972();
                if (!player.method_31548().method_7394(rest)) {
                    class_1542 itemEntity = new class_1542(
                        player.method_37908(),
                        player.method_23317(),
                        player.method_23318(),
                        player.method_23321(),
                        rest
                    );
                    player.method_37908().method_8649(itemEntity);
                }
                // Dropped items are listed as well, since they were still given.
                grantedItems.add(stack);
            }
        }
        
        // Send nice notification with rewards
        if (!grantedItems.isEmpty()) {
            // The header and both sounds appear only when at least one item was granted.
            player.method_7353(
                class_2561.method_43470("")
                    .method_10852(class_2561.method_43470("\u2605 RECOMPENSES \u2605")
                        .method_27695(class_124.field_1065, class_124.field_1067)
                    )
                    .method_10852(class_2561.method_43470(" Niveau " + newLevel + " " + job.getDisplayName() + ":")
                        .method_27692(class_124.field_1054)
                    ),
                false
            );
            
            for (class_1799 stack : grantedItems) {
                player.method_7353(
                    class_2561.method_43470("  + ")
                        .method_27692(class_124.field_1060)
                        .method_10852(class_2561.method_43470(stack.method_7947() + "x ")
                            .method_27692(class_124.field_1068)
                        )
                        .method_10852(stack.method_7964().method_27661()
                            .method_27692(class_124.field_1075)
                        ),
                    false
                );
            }
            
            // Play reward sound
            player.method_17356(
                class_3417.field_14709,
                class_3419.field_15248,
                1.0f,
                1.2f
            );
            
            // Additional reward sound
            player.method_17356(
                class_3417.field_15197,
                class_3419.field_15248,
                0.5f,
                1.0f
            );
        }
    }
    
    /**
     * Creates default rewards for all jobs.
     */
    public void loadDefaults() {
        // Clear existing rewards first
        clear();
        
        // MINER rewards
        registerReward(Job.MINER, 5, new LevelReward("minecraft:iron_pickaxe", 1));
        // Entries at the same level are granted and listed in registration order; for example, at
        // miner level 5 the pickaxe comes before the 32 torches. The clear() above lets
        // loadDefaults run again without doubling every entry.
        registerReward(Job.MINER, 5, new LevelReward("minecraft:torch", 32));
        registerReward(Job.MINER, 10, new LevelReward("minecraft:diamond", 3));
        registerReward(Job.MINER, 10, new LevelReward("minecraft:diamond_pickaxe", 1));
        registerReward(Job.MINER, 15, new LevelReward("minecraft:diamond", 5));
        registerReward(Job.MINER, 15, new LevelReward("minecraft:emerald", 10));
        registerReward(Job.MINER, 20, new LevelReward("minecraft:netherite_ingot", 1));
        registerReward(Job.MINER, 20, new LevelReward("minecraft:diamond", 10));
        
        // FARMER rewards
        registerReward(Job.FARMER, 5, new LevelReward("minecraft:iron_hoe", 1));
        registerReward(Job.FARMER, 5, new LevelReward("minecraft:bone_meal", 32));
        registerReward(Job.FARMER, 10, new LevelReward("minecraft:diamond_hoe", 1));
        registerReward(Job.FARMER, 10, new LevelReward("minecraft:golden_carrot", 16));
        registerReward(Job.FARMER, 15, new LevelReward("minecraft:enchanted_golden_apple", 1));
        registerReward(Job.FARMER, 15, new LevelReward("minecraft:emerald", 10));
        registerReward(Job.FARMER, 20, new LevelReward("minecraft:netherite_hoe", 1));
        registerReward(Job.FARMER, 20, new LevelReward("minecraft:totem_of_undying", 1));
        
        // HUNTER rewards
        registerReward(Job.HUNTER, 5, new LevelReward("minecraft:iron_sword", 1));
        registerReward(Job.HUNTER, 5, new LevelReward("minecraft:bow", 1));
        registerReward(Job.HUNTER, 5, new LevelReward("minecraft:arrow", 64));
        registerReward(Job.HUNTER, 10, new LevelReward("minecraft:diamond_sword", 1));
        registerReward(Job.HUNTER, 10, new LevelReward("minecraft:ender_pearl", 8));
        registerReward(Job.HUNTER, 15, new LevelReward("minecraft:crossbow", 1));
        registerReward(Job.HUNTER, 15, new LevelReward("minecraft:spectral_arrow", 32));
        registerReward(Job.HUNTER, 20, new LevelReward("minecraft:netherite_sword", 1));
        registerReward(Job.HUNTER, 20, new LevelReward("minecraft:totem_of_undying", 1));
        
        // ARTISAN rewards
        registerReward(Job.ARTISAN, 5, new LevelReward("minecraft:anvil", 1));
        registerReward(Job.ARTISAN, 5, new LevelReward("minecraft:experience_bottle", 16));
        registerReward(Job.ARTISAN, 10, new LevelReward("minecraft:enchanting_table", 1));
        registerReward(Job.ARTISAN, 10, new LevelReward("minecraft:lapis_lazuli", 32));
        registerReward(Job.ARTISAN, 15, new LevelReward("minecraft:bookshelf", 15));
        registerReward(Job.ARTISAN, 15, new LevelReward("minecraft:experience_bottle", 32));
        registerReward(Job.ARTISAN, 20, new LevelReward("minecraft:beacon", 1));
        registerReward(Job.ARTISAN, 20, new LevelReward("minecraft:netherite_ingot", 2));
        
        ProfessionsMod.LOGGER.info("Loaded default level-up rewards");
    }
}
