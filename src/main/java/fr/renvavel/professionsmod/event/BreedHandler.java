package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;

import net.minecraft.class_1296;
import net.minecraft.class_1429;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Handles rewarding XP when players breed animals.
 */
public class BreedHandler {

    /**
     * Called when an animal is bred.
     * @param player The player who bred the animals
     * @param parent One of the parent animals
     * @param child The baby animal (may be null)
     */
    public static void onBreed(class_3222 player, class_1429 parent, class_1296 child) {
        // A null child ends the call, so nothing is rewarded.
        if (child == null) return;

        ModConfig config = ModConfig.get();
        // The XP is chosen by the child's entity type, not the parent's.
        class_2960 entityId = class_7923.field_41177.method_10221(child.method_5864());
        String entityIdStr = entityId.toString();

        // Farmer XP for breeding
        int xp = config.getBreedingXp(entityIdStr);
        // A zero or negative configured value awards nothing.
        if (xp > 0) {
            JobManager.addXp(player, Job.FARMER, xp);
        }
    }
}
