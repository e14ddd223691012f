/*
 * Turns a crafted stack into Artisan job XP and crafting-quest progress. onCraft looks up a
 * per-item XP value from ModConfig using the item's registry id string and multiplies it by a
 * capped stack count. Only when that per-item value is positive does it pass the stack to
 * updateCraftingQuestProgress, which checks four fixed item sets and advances each matching quest
 * type.
 */
package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;
import fr.renvavel.professionsmod.jobboard.QuestManager;
import fr.renvavel.professionsmod.jobboard.QuestType;

import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Handles rewarding XP when players craft items.
 */
public class CraftHandler {
    // Common tools and weapons
    private static final Set<class_1792> TOOLS = Set.of(
            class_1802.field_8647, class_1802.field_8387, class_1802.field_8403,
            class_1802.field_8335, class_1802.field_8377, class_1802.field_8406,
            class_1802.field_8062, class_1802.field_8475, class_1802.field_8825,
            class_1802.field_8556, class_1802.field_8876, class_1802.field_8776,
            class_1802.field_8699, class_1802.field_8322, class_1802.field_8250,
            class_1802.field_8167, class_1802.field_8431, class_1802.field_8609,
            class_1802.field_8303, class_1802.field_8527, class_1802.field_8091,
            class_1802.field_8528, class_1802.field_8371, class_1802.field_8845,
            class_1802.field_8802, class_1802.field_8102, class_1802.field_8399,
            class_1802.field_8378, class_1802.field_8868, class_1802.field_8884,
            class_1802.field_8255, class_1802.field_8547, class_1802.field_22024,
            class_1802.field_22025, class_1802.field_22023, class_1802.field_22026,
            class_1802.field_22022
    );

    // Common armor
    private static final Set<class_1792> ARMOR = Set.of(
            class_1802.field_8267, class_1802.field_8577, class_1802.field_8570, class_1802.field_8370,
            class_1802.field_8283, class_1802.field_8873, class_1802.field_8218, class_1802.field_8313,
            class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660,
            class_1802.field_8862, class_1802.field_8678, class_1802.field_8416, class_1802.field_8753,
            class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285,
            class_1802.field_22027, class_1802.field_22028, class_1802.field_22029, class_1802.field_22030,
            class_1802.field_8090
    );

    // Redstone items
    private static final Set<class_1792> REDSTONE_ITEMS = Set.of(
            class_1802.field_8249, class_1802.field_8105, class_1802.field_8537,
            class_1802.field_8357, class_1802.field_8878, class_1802.field_8239,
            class_1802.field_8857, class_1802.field_8619, class_1802.field_8530, class_1802.field_8230,
            class_1802.field_8865, class_1802.field_8366, class_1802.field_8566, class_1802.field_22420,
            class_1802.field_8643, class_1802.field_8565
    );

    // Advanced items
    private static final Set<class_1792> ADVANCED_ITEMS = Set.of(
            class_1802.field_8668, class_1802.field_8657, class_1802.field_8782,
            class_1802.field_8466, class_1802.field_8740, class_1802.field_8140, class_1802.field_8301,
            class_1802.field_23256, class_1802.field_23141, class_1802.field_16308
    );

    /**
     * Called when a player crafts an item.
     */
    public static void onCraft(class_3222 player, class_1799 crafted) {
        // Returns before any registry lookup when method_7960 reports true, so that stack earns no
        // XP and no quest progress.
        if (crafted.method_7960()) return;

        ModConfig config = ModConfig.get();
        // XP values are looked up by the string form of the item's registry identifier, not by the
        // item object, so a config entry matches only if its text equals what toString produces
        // here.
        class_2960 itemId = class_7923.field_41178.method_10221(crafted.method_7909());
        String itemIdStr = itemId.toString();

        // Artisan XP
        int xp = config.getArtisanItemXp(itemIdStr);
        // Items whose configured value is zero or negative are skipped entirely, quest progress
        // included, so an item listed in TOOLS but valued at zero never advances CRAFT_TOOLS.
        if (xp > 0) {
            // The count multiplier is capped at 64. With 3 XP per item, a count of 10 gives 30,
            // and a count of 100 gives 3 * 64 = 192.
            int totalXp = xp * Math.min(crafted.method_7947(), 64);
            JobManager.addXp(player, Job.ARTISAN, totalXp);
            updateCraftingQuestProgress(player, crafted);
        }
    }

    /**
     * Updates quest progress based on what was crafted.
     */
    private static void updateCraftingQuestProgress(class_3222 player, class_1799 crafted) {
        QuestManager qm = QuestManager.getInstance();
        class_1792 item = crafted.method_7909();
        // This count is not capped at 64, unlike the XP multiplier in onCraft, so quests advance
        // by the full stack size.
        int count = crafted.method_7947();

        // Check categories
        if (TOOLS.contains(item)) {
            // The four checks are independent ifs, so an item listed in several sets advances
            // every matching quest by the same count, and an item in none of them advances
            // nothing.
            qm.updateProgress(player, QuestType.CRAFT_TOOLS, count);
        }

        if (ARMOR.contains(item)) {
            qm.updateProgress(player, QuestType.CRAFT_ARMOR, count);
        }

        if (REDSTONE_ITEMS.contains(item)) {
            qm.updateProgress(player, QuestType.CRAFT_REDSTONE, count);
        }

        if (ADVANCED_ITEMS.contains(item)) {
            qm.updateProgress(player, QuestType.CRAFT_ADVANCED, count);
        }
    }
}
