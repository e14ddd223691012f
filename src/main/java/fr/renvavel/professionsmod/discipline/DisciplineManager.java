/*
 * Applies discipline rules to a player's stored job data: checking and performing unlocks,
 * granting discipline XP, listing the main job's disciplines and turning a level into a bonus
 * fraction. Each method fetches PlayerJobData through PlayerJobDataManager.getOrCreate and works
 * on the DisciplineProgress it holds for the discipline; the methods that change progress call
 * PlayerJobDataManager.save afterwards. Unlocking depends on the main job and its level, while XP
 * gain, bonus and hasDiscipline depend only on the unlocked flag.
 */
package fr.renvavel.professionsmod.discipline;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.job.Job;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Manager pour les disciplines
 */
public class DisciplineManager {

    /**
     * Verifie si un joueur peut debloquer une discipline
     */
    public static boolean canUnlock(class_3222 player, Discipline discipline) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);

        // Doit avoir le bon job en principal
        if (data.getMainJob() != discipline.getParentJob()) {
            return false;
        }

        // Doit avoir le niveau requis dans ce job
        int jobLevel = data.getLevel(discipline.getParentJob());
        // Example: a player whose main job is MINER at level 12 passes for MINER_PROSPECTOR (needs
        // 10) but fails for MINER_GEMOLOGIST (needs 15).
        return jobLevel >= discipline.getRequiredJobLevel();
    }

    /**
     * Debloque une discipline pour un joueur
     */
    public static boolean unlock(class_3222 player, Discipline discipline) {
        // Eligibility is checked before the already-unlocked test, so false covers both an
        // ineligible player and a repeat unlock; the result doesn't tell them apart.
        if (!canUnlock(player, discipline)) {
            return false;
        }

        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        DisciplineProgress progress = data.getDisciplineProgress(discipline);

        if (progress.isUnlocked()) {
            return false; // Deja debloquee
        }

        // unlock() sets level 1 and XP 0, and the data is saved before any message or sound is
        // sent.
        progress.unlock();
        PlayerJobDataManager.save(player);

        // Message de deblocage
        player.method_7353(class_2561.method_43471("message.professionsmod.discipline.unlocked")
                .method_27695(class_124.field_1065, class_124.field_1067)
                .method_10852(class_2561.method_43470(discipline.getDisplayName())
                        .method_27692(discipline.getColor())), false);
        player.method_7353(class_2561.method_43470("  " + discipline.getDescription())
                .method_27692(class_124.field_1080), false);

        // Son
        player.method_17356(class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);

        return true;
    }

    /**
     * Ajoute de l'XP a une discipline
     */
    public static void addXp(class_3222 player, Discipline discipline, int baseXp) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        DisciplineProgress progress = data.getDisciplineProgress(discipline);

        // Only the unlocked flag is checked, not the main job, so an unlocked discipline keeps
        // gaining XP after the player changes main job.
        if (!progress.isUnlocked()) {
            return; // Discipline non debloquee
        }

        ModConfig config = ModConfig.get();
        // Les disciplines demandent deux fois moins d'XP par niveau que les jobs
        int xpPerLevel = config.getXpPerLevel() / 2;

        // The configured per-level XP is halved by integer division, e.g. 100 becomes 50, so from
        // level 1 the next level costs (1+1)*50 = 100; the call returns true if at least one level
        // was gained.
        boolean leveledUp = progress.addXp(baseXp, xpPerLevel);

        // Notification d'XP
        player.method_7353(class_2561.method_43470("+" + baseXp + " " + discipline.getDisplayName() + " XP")
                .method_27692(discipline.getColor()), true); // true = action bar

        // The XP line above is sent on every call, even at the level cap of 20; the level-up
        // message and sound follow only when a threshold was crossed, showing the final level if
        // several were gained at once.
        if (leveledUp) {
            int newLevel = progress.getLevel();
            player.method_7353(class_2561.method_43469("message.professionsmod.discipline.levelup",
                    class_2561.method_43470(discipline.getDisplayName()).method_27692(discipline.getColor()),
                    String.valueOf(newLevel))
                    .method_27692(class_124.field_1060), false);

            player.method_17356(class_3417.field_14709, class_3419.field_15248, 1.0f, 1.2f);
        }

        // Saved on every call, including when no level was gained.
        PlayerJobDataManager.save(player);
    }

    /**
     * Affiche les disciplines d'un joueur
     */
    public static void showDisciplines(class_3222 player) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        ModConfig config = ModConfig.get();

        player.method_7353(class_2561.method_43471("message.professionsmod.discipline.header")
                .method_27695(class_124.field_1076, class_124.field_1067), false);

        // Without a main job there is no discipline list to show, so the player only gets a prompt
        // after the header.
        if (data.getMainJob() == null) {
            player.method_7353(class_2561.method_43471("message.professionsmod.discipline.choose_job")
                    .method_27692(class_124.field_1080), false);
            return;
        }

        // Disciplines pour le job principal
        Job mainJob = data.getMainJob();
        player.method_7353(class_2561.method_43469("message.professionsmod.discipline.title",
                class_2561.method_43471(mainJob.getTranslationKey()))
                .method_27695(mainJob.getColor(), class_124.field_1067), false);

        int jobLevel = data.getLevel(mainJob);

        for (Discipline discipline : Discipline.getForJob(mainJob)) {
            DisciplineProgress progress = data.getDisciplineProgress(discipline);

            class_2561 status;
            // Must stay equal to the halving in addXp so the shown XP target matches the one used
            // for levelling.
            int xpPerLevel = config.getXpPerLevel() / 2;
            if (progress.isUnlocked()) {
                int xpNeeded = progress.getXpForNextLevel(xpPerLevel);
                status = class_2561.method_43469("message.professionsmod.discipline.level",
                        String.valueOf(progress.getLevel()),
                        String.valueOf(progress.getXp()),
                        String.valueOf(xpNeeded))
                        .method_27692(class_124.field_1068);
            } else if (jobLevel >= discipline.getRequiredJobLevel()) {
                // This mirrors canUnlock: the loop only covers the main job's disciplines, so the
                // level comparison alone suffices; the lowercased constant name passed in is a
                // form fromString accepts.
                status = class_2561.method_43469("message.professionsmod.discipline.available", discipline.name().toLowerCase())
                        .method_27692(class_124.field_1060);
            } else {
                status = class_2561.method_43469("message.professionsmod.discipline.required",
                        class_2561.method_43471(mainJob.getTranslationKey()),
                        String.valueOf(discipline.getRequiredJobLevel()))
                        .method_27692(class_124.field_1061);
            }

            // Each discipline takes two lines: its name in its colour followed by the status, then
            // its indented description.
            player.method_7353(class_2561.method_43470("  ")
                    .method_10852(class_2561.method_43470(discipline.getDisplayName()).method_27692(discipline.getColor()))
                    .method_10852(status), false);
            player.method_7353(class_2561.method_43470("    " + discipline.getDescription())
                    .method_27692(class_124.field_1063), false);
        }
    }

    /**
     * Obtient le bonus de discipline pour une action
     */
    public static double getDisciplineBonus(class_3222 player, Discipline discipline) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        DisciplineProgress progress = data.getDisciplineProgress(discipline);

        // A locked discipline gives 0.0 whatever its stored level; otherwise the fraction grows
        // 0.05 per level, e.g. level 1 gives 0.05 and the cap of 20 gives 1.0.
        if (!progress.isUnlocked()) {
            return 0.0;
        }

        // Bonus de 5% par niveau de discipline
        return progress.getLevel() * 0.05;
    }

    /**
     * Verifie si un joueur a une discipline
     */
    public static boolean hasDiscipline(class_3222 player, Discipline discipline) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        // Reads only the unlocked flag; neither the main job nor the job level is checked.
        return data.getDisciplineProgress(discipline).isUnlocked();
    }
}
