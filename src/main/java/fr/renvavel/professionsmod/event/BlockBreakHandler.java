package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlacedBlockTracker;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;
import fr.renvavel.professionsmod.jobboard.QuestManager;
import fr.renvavel.professionsmod.jobboard.QuestType;

import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Handles rewarding XP when players break blocks.
 * Supports mining and farming (crops).
 * Ignores player-placed blocks to prevent XP farming exploits.
 */
public class BlockBreakHandler {
    // Common mining blocks
    private static final Set<class_2248> MINING_BLOCKS = Set.of(
            class_2246.field_10340,
            class_2246.field_28888,
            class_2246.field_10474,
            class_2246.field_10508,
            class_2246.field_10115,
            class_2246.field_10418,
            class_2246.field_29219,
            class_2246.field_10212,
            class_2246.field_29027,
            class_2246.field_10571,
            class_2246.field_29026,
            class_2246.field_27120,
            class_2246.field_29221,
            class_2246.field_10442,
            class_2246.field_29029,
            class_2246.field_10013,
            class_2246.field_29220,
            class_2246.field_10090,
            class_2246.field_29028,
            class_2246.field_10080,
            class_2246.field_29030,
            class_2246.field_23077,
            class_2246.field_10213,
            class_2246.field_22109,
            class_2246.field_10540
    );

    // Farming blocks (crops, including wart)
    private static final Set<class_2248> FARMING_BLOCKS = Set.of(
            class_2246.field_10293,
            class_2246.field_10609,
            class_2246.field_10247,
            class_2246.field_10341,
            class_2246.field_10545,
            class_2246.field_10261,
            class_2246.field_10424,
            class_2246.field_16999,
            class_2246.field_10302,
            class_2246.field_9974
    );

    /**
     * Handles block break to reward XP to miners/farmers.
     * Returns early if block was player-placed to prevent XP farming.
     */
    public static void onBlockBreak(class_1937 world, class_3222 player, class_2338 pos, class_2680 state, class_2248 block) {
        // Returns before the tracker is read or cleared, so a break that exits here leaves any
        // placed-block mark in place.
        if (world.method_8608()) return;

        // Check if block was placed by a player (prevent XP farming)
        PlacedBlockTracker tracker = PlacedBlockTracker.getInstance();
        // Read the mark before clearing it. In the other order, wasPlaced would always be false
        // and placed blocks would earn XP.
        boolean wasPlaced = tracker.wasBlockPlaced(world, pos);
        // The mark is cleared whether or not the block was placed. A block that later ends up at
        // this position is judged on its own.
        tracker.untrackBlock(world, pos);

        if (wasPlaced) {
            return; // Don't reward XP for player-placed blocks
        }

        ModConfig config = ModConfig.get();
        // The registry id string is the key the config uses to look up XP per block.
        class_2960 blockId = class_7923.field_41175.method_10221(block);
        String blockIdStr = blockId.toString();

        // Mining blocks -> Miner XP
        if (MINING_BLOCKS.contains(block)) {
            // The return below means a block found in both sets counts only as mining and never
            // also gives Farmer XP.
            int xp = config.getMinerBlockXp(blockIdStr);
            JobManager.addXp(player, Job.MINER, xp);
            // Quest progress is updated even when the configured XP is zero, because there is no
            // positive check on this path.
            updateMiningQuestProgress(player, block);
            return;
        }

        // Mature crops -> Farmer XP
        if (FARMING_BLOCKS.contains(block) && isMatureCrop(state, block)) {
            // Only reached for a block in the farming set whose state passes isMatureCrop.
            // Immature crops give neither XP nor quest progress.
            int xp = config.getFarmerBlockXp(blockIdStr);
            JobManager.addXp(player, Job.FARMER, xp);
            updateFarmingQuestProgress(player, block);
        }
    }

    /**
     * Updates quest progress for mining blocks.
     */
    private static void updateMiningQuestProgress(class_3222 player, class_2248 block) {
        // Each group below is a separate if, so a block listed in several groups advances each
        // matching quest by 1 per break.
        QuestManager qm = QuestManager.getInstance();

        // Generic stone types
        if (block == class_2246.field_10340 || block == class_2246.field_28888 || block == class_2246.field_10474 ||
            block == class_2246.field_10508 || block == class_2246.field_10115) {
            qm.updateProgress(player, QuestType.MINE_STONE, 1);
        }

        // Coal
        if (block == class_2246.field_10418 || block == class_2246.field_29219) {
            qm.updateProgress(player, QuestType.MINE_COAL, 1);
        }

        // Iron
        if (block == class_2246.field_10212 || block == class_2246.field_29027) {
            qm.updateProgress(player, QuestType.MINE_IRON, 1);
        }

        // Gold
        if (block == class_2246.field_10571 || block == class_2246.field_29026 ||
            block == class_2246.field_23077) {
            qm.updateProgress(player, QuestType.MINE_GOLD, 1);
        }

        // Diamond
        if (block == class_2246.field_10442 || block == class_2246.field_29029) {
            qm.updateProgress(player, QuestType.MINE_DIAMOND, 1);
        }
    }

    /**
     * Updates quest progress for farming blocks.
     */
    private static void updateFarmingQuestProgress(class_3222 player, class_2248 block) {
        QuestManager qm = QuestManager.getInstance();

        // This is an else-if chain, so at most one quest advances. Farming blocks without a branch
        // here still give XP but no quest progress.
        if (block == class_2246.field_10293) {
            qm.updateProgress(player, QuestType.HARVEST_WHEAT, 1);
        } else if (block == class_2246.field_10609) {
            qm.updateProgress(player, QuestType.HARVEST_CARROTS, 1);
        } else if (block == class_2246.field_10247) {
            qm.updateProgress(player, QuestType.HARVEST_POTATOES, 1);
        } else if (block == class_2246.field_10545) {
            qm.updateProgress(player, QuestType.HARVEST_MELON, 1);
        } else if (block == class_2246.field_9974) {
            qm.updateProgress(player, QuestType.HARVEST_NETHERWART, 1);
        }
    }

    /**
     * Checks if a crop block is mature (fully grown).
     */
    public static boolean isMatureCrop(class_2680 state, class_2248 block) {
        // For crops that have age property
        if (block instanceof class_2302 cropBlock) {
            // Defers to the crop block's own test on this state. Any other block in the farming
            // set passes at every state, so every break of it rewards.
            return cropBlock.method_9825(state);
        }
        // For other farming blocks like nether wart
        return true;
    }

    /**
     * Checks if a block is a farming block.
     */
    public static boolean isFarmingBlock(class_2248 block) {
        // Uses the same set that gates Farmer XP in onBlockBreak.
        return FARMING_BLOCKS.contains(block);
    }
}
