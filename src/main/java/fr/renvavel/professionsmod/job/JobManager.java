package fr.renvavel.professionsmod.job;

import fr.renvavel.professionsmod.boost.BoostManager;
import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.perk.PerkManager;
import fr.renvavel.professionsmod.reward.RewardManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5250;

/**
 * Gestionnaire des metiers - ajout d'XP, montees de niveau, etc.
 *
 * Comportement:
 * - Le +X XP s'affiche dans l'action bar
 * - Le BILAN recap s'affiche dans le chat (via commande)
 * - Le bilan se met a zero uniquement quand le joueur verifie son chat
 * - Affiche l'etoile (★) sur le metier principal
 */
public class JobManager {

    // XP depuis le dernier affichage dans le chat (par joueur, par metier)
    // Map<PlayerUUID, Map<Job, XpGained>>
    private static final Map<UUID, Map<Job, Integer>> recentXpGains = new ConcurrentHashMap<>();

    /**
     * Definit le metier principal d'un joueur
     */
    public static void setMainJob(class_3222 player, Job job) {
        // getOrCreate means a player with no stored data still gets a record here.
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        // Read before setMainJob overwrites it, so the notice below can name the job that was
        // replaced.
        Job previousJob = data.getMainJob();

        data.setMainJob(job);

        // Message de confirmation avec traduction
        player.method_7353(
            class_2561.method_43469("message.professionsmod.job.chosen",
                    class_2561.method_43471(job.getTranslationKey())
                        .method_27695(job.getColor(), class_124.field_1067)
            ).method_27692(class_124.field_1060),
            false
        );

        // Only when switching between two different jobs. A first choice, or picking the same job
        // again, gets no previous-job line.
        if (previousJob != null && previousJob != job) {
            player.method_7353(
                class_2561.method_43469("message.professionsmod.job.previous",
                        class_2561.method_43471(previousJob.getTranslationKey()))
                    .method_27692(class_124.field_1080),
                false
            );
        }

        // Appliquer les perks
        PerkManager.applyPerks(player, job);

        // Saved after the perks are applied, so the stored main job and its perks are written
        // together.
        PlayerJobDataManager.save(player);
    }

    /**
     * Ajoute de l'XP a un metier pour un joueur
     */
    public static void addXp(class_3222 player, Job job, int baseXp) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        ModConfig config = ModConfig.get();

        // Calculer l'XP avec bonus si metier principal
        int xpGain = config.calculateXpGain(job, data.getMainJob(), baseXp);

        // Appliquer le boost d'evenement
        double boostMultiplier = BoostManager.getInstance().getMultiplier(player);
        // The boost multiplies the value that already includes the main-job bonus. The cast
        // truncates toward zero: 7 XP with a 1.5 boost gives 10, not 10.5.
        xpGain = (int) (xpGain * boostMultiplier);

        // Marked as boosted only when the multiplier is strictly above 1.0. A multiplier below 1.0
        // lowers the gain with no marker.
        addXpInternal(player, data, job, xpGain, true, boostMultiplier > 1.0);
    }

    /**
     * Ajoute de l'XP directement (sans multiplicateur)
     */
    public static void addXpDirect(class_3222 player, Job job, int xpAmount) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        // Skips both the config bonus and the boost, and never shows the bonus tag or the boost
        // tag.
        addXpInternal(player, data, job, xpAmount, false, false);
    }

    /**
     * Logique interne d'ajout d'XP
     */
    private static void addXpInternal(class_3222 player, PlayerJobData data, Job job,
                                       int xpGain, boolean showBonus, boolean hasBoost) {
        ModConfig config = ModConfig.get();
        JobProgress progress = data.getProgress(job);

        // Returns whether the level went up. Everything after reads the level only once, after the
        // whole gain. So rewards and perk checks run once per call with the final level.
        boolean leveledUp = progress.addXp(xpGain, config.getXpPerLevel());

        // Tracker le gain pour le bilan
        trackRecentXp(player.method_5667(), job, xpGain);
        data.addTotalXpEarned(xpGain);

        // Affichage action bar
        class_5250 xpText = class_2561.method_43470("+" + xpGain + " ")
            .method_10852(class_2561.method_43471(job.getTranslationKey()))
            .method_10852(class_2561.method_43470(" XP"));

        // The bonus tag shows only for gains that went through the multipliers, and only for the
        // main job.
        if (showBonus && data.isMainJob(job)) {
            xpText.method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43471("message.professionsmod.xp.bonus_job"));
        }

        // Ajouter indicateur de boost si actif
        if (hasBoost) {
            // Hardcoded text, unlike the other parts of this line.
            xpText.method_10852(class_2561.method_43470(" (BOOST!)"));
        }

        // A boosted gain takes the boost colour instead of the job colour.
        player.method_7353(xpText.method_27692(hasBoost ? class_124.field_1065 : job.getColor()), true);

        // Level up
        if (leveledUp) {
            int newLevel = progress.getLevel();
            player.method_7353(
                class_2561.method_43469("message.professionsmod.levelup",
                        class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()),
                        String.valueOf(newLevel))
                    .method_27692(class_124.field_1060),
                false
            );

            player.method_17356(class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);

            // Attribuer les recompenses du niveau
            RewardManager.getInstance().grantRewards(player, job, newLevel);

            // Verifier les nouveaux paliers de perks
            if (data.isMainJob(job)) {
                // Perk tiers are checked only for the main job. Leveling another job grants its
                // rewards but unlocks no perks.
                PerkManager.checkPerkUnlocks(player, job, newLevel);
            }
        }

        // Saved on every gain, whether or not a level was reached.
        PlayerJobDataManager.save(player);
    }

    /**
     * Tracker le gain d'XP pour le bilan
     */
    private static void trackRecentXp(UUID playerId, Job job, int xp) {
        // Gains add up per job until showRecentXp or clearRecentXp removes the player's whole
        // entry. Example: 5 then 8 for MINER gives 13.
        recentXpGains.computeIfAbsent(playerId, k -> new EnumMap<>(Job.class))
            .merge(job, xp, Integer::sum);
    }

    /**
     * Affiche le BILAN d'XP gagne depuis la derniere consultation
     * Format compact, avec localisation
     */
    public static void showRecentXp(class_3222 player) {
        UUID playerId = player.method_5667();
        Map<Job, Integer> recent = recentXpGains.get(playerId);

        // Entete compact - formatte en gras
        player.method_7353(
            class_2561.method_43471("message.professionsmod.xp.header")
                .method_27695(class_124.field_1065, class_124.field_1067),
            false
        );

        // With nothing tracked, only the header and the "none" line are sent, and nothing is
        // removed.
        if (recent == null || recent.isEmpty()) {
            player.method_7353(
                class_2561.method_43471("message.professionsmod.xp.none")
                    .method_27692(class_124.field_1080),
                false
            );
            return;
        }

        int totalXp = 0;
        // Runs in enum order so the recap order is fixed. Jobs with a zero or negative sum are
        // neither listed nor counted in the total.
        for (Job job : Job.values()) {
            Integer xp = recent.get(job);
            if (xp != null && xp > 0) {
                totalXp += xp;
                // Format ultra compact : "  Metier: +XXX XP"
                player.method_7353(
                    class_2561.method_43470("  ")
                        .method_10852(class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()))
                        .method_10852(class_2561.method_43470(": +" + xp + " XP").method_27692(class_124.field_1068)),
                    false
                );
            }
        }

        // Total compact
        player.method_7353(class_2561.method_43473(), false);
        // Sum of the listed lines: MINER 30 plus FARMER 12 shows 42. The entry is removed only
        // after this line, and any later gains start a new recap.
        player.method_7353(
            class_2561.method_43469("message.professionsmod.xp.total", String.valueOf(totalXp))
                .method_27692(class_124.field_1054),
            false
        );

        // Reset le bilan (les gains ont ete "vus")
        recentXpGains.remove(playerId);

        // Message de fin compact
        player.method_7353(
            class_2561.method_43471("message.professionsmod.xp.reset")
                .method_27692(class_124.field_1063),
            false
        );
    }

    /**
     * Affiche les infos de tous les metiers d'un joueur
     */
    public static void showJobInfo(class_3222 player) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        ModConfig config = ModConfig.get();

        player.method_7353(
            class_2561.method_43471("message.professionsmod.job.info.header")
                .method_27695(class_124.field_1065, class_124.field_1067),
            false
        );

        // Metier principal
        if (data.getMainJob() != null) {
            player.method_7353(
                class_2561.method_43471("message.professionsmod.job.info.main")
                    .method_10852(class_2561.method_43471(data.getMainJob().getTranslationKey())
                        .method_27695(data.getMainJob().getColor(), class_124.field_1067)),
                false
            );
        } else {
            player.method_7353(
                class_2561.method_43471("message.professionsmod.job.info.main")
                    .method_10852(class_2561.method_43471("message.professionsmod.job.info.no_main")
                        .method_27692(class_124.field_1080)),
                false
            );
        }

        player.method_7353(class_2561.method_43473(), false);

        // Tous les metiers
        for (Job job : Job.values()) {
            JobProgress progress = data.getProgress(job);
            // Depends on the configured XP per level, so changing the config changes what this
            // line shows.
            int xpNeeded = progress.getXpForNextLevel(config.getXpPerLevel());

            class_5250 line = class_2561.method_43473()
                .method_10852(class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()))
                .method_10852(class_2561.method_43469("message.professionsmod.job.info.line",
                        String.valueOf(progress.getLevel()),
                        String.valueOf(progress.getXp()),
                        String.valueOf(xpNeeded))
                    .method_27692(class_124.field_1080));

            // Only the main job gets the star. With no main job, no line has one.
            if (data.isMainJob(job)) {
                line.method_10852(class_2561.method_43470(" ★").method_27692(class_124.field_1065));
            }

            player.method_7353(line, false);
        }
    }

    /**
     * Affiche les perks du metier principal du joueur
     */
    public static void showJobPerks(class_3222 player) {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);

        player.method_7353(
            class_2561.method_43471("message.professionsmod.job.perks.header")
                .method_27695(class_124.field_1065, class_124.field_1067),
            false
        );

        // Without a main job, no perks are listed.
        if (data.getMainJob() == null) {
            player.method_7353(
                class_2561.method_43471("message.professionsmod.job.perks.choose")
                    .method_27692(class_124.field_1080),
                false
            );
            return;
        }

        Job mainJob = data.getMainJob();
        // Only the main job's level decides which perks are listed.
        int level = data.getLevel(mainJob);

        player.method_7353(
            class_2561.method_43469("message.professionsmod.job.perks.title",
                    class_2561.method_43471(mainJob.getTranslationKey()))
                .method_27695(mainJob.getColor(), class_124.field_1067),
            false
        );

        PerkManager.listPerks(player, mainJob, level);
    }

    /**
     * Efface les gains recents d'un joueur
     */
    public static void clearRecentXp(UUID playerId) {
        // Discards gains that were never shown. Removing a player with no entry does nothing.
        recentXpGains.remove(playerId);
    }
}
