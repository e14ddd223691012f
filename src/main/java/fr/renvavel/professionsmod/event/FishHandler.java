package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;

import java.util.Collection;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Handles rewarding XP when players fish.
 */
public class FishHandler {

    /**
     * Called when a player successfully catches something while fishing.
     * @param player The player who was fishing
     * @param caught The caught item entity(ies)
     */
    public static void onFish(class_3222 player, Collection<class_1542> caught) {
        // A null or empty collection ends the call before the config is read.
        if (caught == null || caught.isEmpty()) return;

        ModConfig config = ModConfig.get();
        int totalXp = 0;

        for (class_1542 itemEntity : caught) {
            class_1799 stack = itemEntity.method_6983();
            // Empty stacks are skipped, so they add no XP.
            if (stack.method_7960()) continue;

            class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
            String itemIdStr = itemId.toString();

            int xp = config.getFishingXp(itemIdStr);
            if (xp > 0) {
                // XP is per item and not capped, unlike crafting and smelting. For example, 3
                // items at 5 XP plus 1 item at 10 XP gives 25.
                totalXp += xp * stack.method_7947();
            }
        }

        if (totalXp > 0) {
            // Fishing XP goes to the Hunter job in one addXp call per catch.
            JobManager.addXp(player, Job.HUNTER, totalXp);
        }
    }
}
