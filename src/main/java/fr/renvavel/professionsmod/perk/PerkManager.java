package fr.renvavel.professionsmod.perk;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.job.Job;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Manages job perks and passive bonuses.
 * <p>
 * Each level of each job can grant special perks
 * that provide unique benefits to the player.
 */
public class PerkManager {
    
    /**
     * One generator is shared by every perk roll, and each roll draws a single value from it.
     */
    private static final Random RANDOM = new Random();
    
    /**
     * Applies all active perks for a player at login or level up.
     *
     * @param player the player
     * @param job    the job that leveled up
     */
    public static void applyPerks(class_3222 player, Job job) {
        // Only the miner perk is a lasting effect applied here. The farmer and hunter perks are
        // rolled per event in checkDoubleHarvest and checkRareLoot, so other jobs do nothing in
        // this method.
        if (job == Job.MINER) {
            applyMinerPerks(player);
        }
    }
    
    /**
     * Applies all miner perks.
     */
    public static void applyMinerPerks(class_3222 player) {
        // Uses getOrCreate, so a player with no stored data gets an entry here. tickMinerPerk uses
        // get and skips such players instead.
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        
        // Only active for miners
        if (data.getMainJob() != Job.MINER) {
            // The perk follows the main job only, so a high miner level with another main job
            // grants nothing.
            return;
        }
        
        ModConfig.JobConfig config = ModConfig.get().getJobConfig(Job.MINER);
        
        // Night vision at level 5
        Boolean nightVision = (Boolean) config.perks.get("night_vision");
        // A missing "night_vision" entry leaves the perk off, and the cast does not convert, so
        // the entry must hold a Boolean. The level 5 threshold must match the one used in
        // checkPerkUnlocks and listPerks.
        if (nightVision != null && nightVision && data.getLevel(Job.MINER) >= 5) {
            player.method_6092(new class_1293(
                class_1294.field_5925, 
                600,  // 30 secondes
                0, 
                false, 
                false, 
                true
            ));
        }
    }
    
    /**
     * Periodically updates miner perks (night vision renewal).
     */
    public static void tickMinerPerk(class_3222 player) {
        PlayerJobData data = PlayerJobDataManager.get(player.method_5667());
        if (data == null || data.getMainJob() != Job.MINER) {
            return;
        }
        
        ModConfig.JobConfig config = ModConfig.get().getJobConfig(Job.MINER);
        Boolean nightVision = (Boolean) config.perks.get("night_vision");
        
        if (nightVision != null && nightVision && data.getLevel(Job.MINER) >= 5) {
            // Renouvelle la vision nocturne si le joueur est sous Y=60
            if (player.method_23318() < 60) {
                class_1293 current = player.method_6112(class_1294.field_5925);
                // The effect is re-applied only when it is absent or its method_5584 value is
                // under 200, half of the 400 given below. This way a fresh effect is not replaced
                // on every call.
                if (current == null || current.method_5584() < 200) {
                    player.method_6092(new class_1293(
                        class_1294.field_5925, 
                        400,  // 20 secondes
                        0, 
                        false, 
                        false, 
                        true
                    ));
                }
            }
        }
    }
    
    /**
     * Checks if a block break should give double drops.
     *
     * @param player the player breaking the block
     * @return true if double drops should occur
     */
    public static boolean checkDoubleHarvest(class_3222 player) {
        PlayerJobData data = PlayerJobDataManager.get(player.method_5667());
        if (data == null || data.getMainJob() != Job.FARMER) {
            return false;
        }
        
        if (data.getLevel(Job.FARMER) < 5) {
            return false;
        }
        
        ModConfig.JobConfig config = ModConfig.get().getJobConfig(Job.FARMER);
        Object chance = config.perks.get("double_harvest_chance");
        // A missing or non-numeric entry falls back to 0.1. Because nextDouble lies in [0, 1), a
        // chance of 0.25 doubles about one harvest in four, 0 never doubles, and 1 or more always
        // doubles.
        double doubleChance = chance instanceof Number ? ((Number) chance).doubleValue() : 0.1;
        
        return RANDOM.nextDouble() < doubleChance;
    }
    
    /**
     * Checks if a kill should drop rare loot.
     *
     * @param player the player who killed
     * @return true if rare loot should drop
     */
    public static boolean checkRareLoot(class_3222 player) {
        PlayerJobData data = PlayerJobDataManager.get(player.method_5667());
        if (data == null || data.getMainJob() != Job.HUNTER) {
            return false;
        }
        
        if (data.getLevel(Job.HUNTER) < 5) {
            return false;
        }
        
        ModConfig.JobConfig config = ModConfig.get().getJobConfig(Job.HUNTER);
        Object chance = config.perks.get("rare_loot_chance");
        // This follows the same rule as double_harvest_chance: a missing or non-numeric entry
        // means 0.1. For example, 0.05 gives rare loot on about one kill in twenty.
        double lootChance = chance instanceof Number ? ((Number) chance).doubleValue() : 0.1;
        
        return RANDOM.nextDouble() < lootChance;
    }
    
    /**
     * Checks and awards perks when a job level increases.
     *
     * @param player   the player
     * @param job      the job that leveled up
     * @param newLevel the new level
     */
    public static void checkPerkUnlocks(class_3222 player, Job job, int newLevel) {
        // Messages informatifs selon le niveau et le job
        if (newLevel == 5) {
            // The message is sent only when the new level is exactly 5, so a call that jumps from
            // below 5 to above it sends nothing. The switch expression must cover every Job
            // constant, so a new job does not compile until it gets a key here.
            String perkKey = switch (job) {
                case MINER -> "message.professionsmod.perk.night_vision";
                case FARMER -> "message.professionsmod.perk.double_harvest";
                case HUNTER -> "message.professionsmod.perk.rare_loot";
                case ARTISAN -> "message.professionsmod.perk.craft_mastery";
            };
            
            player.method_7353(
                class_2561.method_43469("message.professionsmod.perk_unlocked",
                    class_2561.method_43471(perkKey).method_27692(class_124.field_1054)
                ).method_27695(class_124.field_1065, class_124.field_1067),
                false
            );
        }
    }
    
    /**
     * Displays the perks list for a job.
     *
     * @param player the player
     * @param job    the job
     * @param level  the current level
     */
    public static void listPerks(class_3222 player, Job job, int level) {
        // There is no default branch; each Job constant lists one perk, and every perk unlocks at
        // level 5.
        switch (job) {
            case MINER -> {
                sendPerkInfo(player, "message.professionsmod.perk.night_vision", 
                    "message.professionsmod.perk.night_vision.desc", 5, level);
            }
            case FARMER -> {
                sendPerkInfo(player, "message.professionsmod.perk.double_harvest", 
                    "message.professionsmod.perk.double_harvest.desc", 5, level);
            }
            case HUNTER -> {
                sendPerkInfo(player, "message.professionsmod.perk.rare_loot", 
                    "message.professionsmod.perk.rare_loot.desc", 5, level);
            }
            case ARTISAN -> {
                sendPerkInfo(player, "message.professionsmod.perk.craft_mastery", 
                    "message.professionsmod.perk.craft_mastery.desc", 5, level);
            }
        }
    }
    
    private static void sendPerkInfo(class_3222 player, String nameKey, 
                                      String descKey, int requiredLevel, int currentLevel) {
        // For example, with requiredLevel 5, a currentLevel of 7 shows the active text, while 4
        // shows the level-required text with 5 filled in.
        boolean unlocked = currentLevel >= requiredLevel;
        
        class_2561 status = unlocked 
            ? class_2561.method_43471("message.professionsmod.perk.active").method_27692(class_124.field_1060)
            : class_2561.method_43469("message.professionsmod.perk.level_required", String.valueOf(requiredLevel)).method_27692(class_124.field_1061);
        
        player.method_7353(
            class_2561.method_43470("  \u2022 ")
                .method_10852(class_2561.method_43471(nameKey))
                .method_27692(unlocked ? class_124.field_1068 : class_124.field_1080)
                .method_10852(status),
            false
        );
        
        // The second line holds the indented description under the perk name and status.
        player.method_7353(
            class_2561.method_43470("    ").method_10852(class_2561.method_43471(descKey)).method_27692(class_124.field_1063),
            false
        );
    }
}
