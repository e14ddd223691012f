package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Handles rewarding XP when players smelt items in furnaces.
 */
public class SmeltHandler {

    /**
     * Called when an item is taken from a furnace output slot.
     * @param player The player who took the item
     * @param result The item stack taken from the output
     */
    public static void onSmelt(class_3222 player, class_1799 result) {
        // Empty results are rejected before the registry lookup.
        if (result.method_7960()) return;

        ModConfig config = ModConfig.get();
        class_2960 itemId = class_7923.field_41178.method_10221(result.method_7909());
        String itemIdStr = itemId.toString();

        int xp = config.getSmeltingXp(itemIdStr);
        if (xp > 0) {
            // XP scales with the stack size capped at 64. For example, 2 XP per item gives 128 for
            // 64 items and still 128 for any larger count.
            int totalXp = xp * Math.min(result.method_7947(), 64);
            JobManager.addXp(player, Job.ARTISAN, totalXp);
        }
    }
}
