/*
 * Builds and drives a four-row, 36-slot menu that shows a player's profession data and lets them
 * move between sections. Each instance renders one MenuType: the constructor reloads the player's
 * stored data, clears the container and fills it with items for that type. Clicks in slots 0–35 go
 * to a per-type handler that either changes the main job or calls openMenu. openMenu builds a
 * fresh instance, so every navigation step reloads data and redraws the whole menu rather than
 * changing the open one.
 */
package fr.renvavel.professionsmod.gui;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.discipline.Discipline;
import fr.renvavel.professionsmod.discipline.DisciplineProgress;
import fr.renvavel.professionsmod.economy.EconomyManager;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobProgress;
import fr.renvavel.professionsmod.jobboard.Quest;
import fr.renvavel.professionsmod.jobboard.QuestManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;

/**
 * Menu GUI principal pour RinProfessions
 * Système de navigation par onglets
 */
public class JobMenuGui extends class_1707 {

    /**
     * Chooses both the layout built by setupInventory and the click handler used by
     * handleSlotClick; openMenu maps each value to a window title.
     */
    public enum MenuType { MAIN, JOBS, QUESTS, DISCIPLINES, LEADERBOARDS }

    /**
     * Player whose data, quests and balance fill the items; click handlers act on the clicking
     * player passed to them instead.
     */
    private final class_3222 player;
    private final MenuType menuType;
    /**
     * Container handed to the superclass, read back here so that every setup method writes into
     * the inventory that is actually shown.
     */
    private final class_1263 inventory;

    public JobMenuGui(int syncId, class_1661 playerInventory, class_3222 player, MenuType type) {
        // Backs the menu with 36 slots over 4 rows, so row r spans slots r*9 to r*9+8 and
        // fillRow(3) ends exactly at slot 35.
        super(class_3917.field_18666, syncId, playerInventory, new class_1277(36), 4);
        this.player = player;
        this.menuType = type;
        this.inventory = this.method_7629();

        // Data is loaded before any item is built, so each opening of the menu shows current
        // values.
        refreshData();
        setupInventory();
    }

    private void refreshData() {
        PlayerJobDataManager.load(player);
    }

    private void setupInventory() {
        // Every slot is emptied first because fillRow only writes into empty slots; leftover items
        // would keep their place and break the border rows.
        clearInventory();
        switch (menuType) {
            case MAIN -> setupMainMenu();
            case JOBS -> setupJobsMenu();
            case QUESTS -> setupQuestsMenu();
            case DISCIPLINES -> setupDisciplinesMenu();
            case LEADERBOARDS -> setupLeaderboardsMenu();
        }
    }

    private void clearInventory() {
        for (int i = 0; i < inventory.method_5439(); i++) {
            inventory.method_5447(i, class_1799.field_8037);
        }
    }

    private void setupMainMenu() {
        // All main-menu figures (main job, total level, XP, quests done, money earned) come from
        // this one record.
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);

        // Border
        fillRow(0, class_1802.field_8747);

        // Joueur info
        String mainJobName = data.getMainJob() != null ? data.getMainJob().getDisplayName() : "Aucun";
        // With no main job the lore reads "Aucun" in the gray used elsewhere for secondary text.
        class_124 mainJobColor = data.getMainJob() != null ? data.getMainJob().getColor() : class_124.field_1080;

        class_1799 headItem = new class_1799(class_1802.field_8575);
        setItemMeta(headItem, class_2561.method_43470("★ " + player.method_5477().getString() + " ★")
                        .method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Metier: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(mainJobName).method_27692(mainJobColor)),
                class_2561.method_43470("Niveau total: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(String.valueOf(data.getTotalLevel())).method_27692(class_124.field_1054)),
                class_2561.method_43470("XP gagne: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(String.valueOf(data.getTotalXpEarned())).method_27692(class_124.field_1075))
        );
        // Writing slot 4 after fillRow(0) replaces the border pane there with the player head.
        inventory.method_5447(4, headItem);

        // MÉTIERS (10)
        class_1799 jobsItem = createItem(class_1802.field_8377,
                class_2561.method_43470("Mes Metiers").method_27695(class_124.field_1060, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Voir et choisir ton metier").method_27692(class_124.field_1080),
                class_2561.method_43470("principal parmi les 4 metiers").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("► Clic pour ouvrir").method_27692(class_124.field_1054)
        );
        // Slots 10, 12, 14 and 16 must match the cases in handleMainClick, which open the matching
        // sub-menu.
        inventory.method_5447(10, jobsItem);

        // QUÊTES (12)
        List<Quest> quests = QuestManager.getInstance().getPlayerQuests(player.method_5667());
        // Counts quests that are not completed and shows them against a fixed limit of 3; this
        // count checks only isCompleted, while the quests menu also skips expired quests.
        int activeQuests = (int) quests.stream().filter(q -> !q.isCompleted()).count();
        class_1799 questsItem = createItem(class_1802.field_8674,
                class_2561.method_43470("Quetes").method_27695(class_124.field_1075, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Actives: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(activeQuests + "/3").method_27692(class_124.field_1060)),
                class_2561.method_43470("Terminees: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(String.valueOf(data.getQuestsCompleted())).method_27692(class_124.field_1054)),
                class_2561.method_43470(""),
                class_2561.method_43470("► Clic pour ouvrir").method_27692(class_124.field_1054)
        );
        inventory.method_5447(12, questsItem);

        // DISCIPLINES (14)
        int unlockedDisc = 0;
        // The count stays 0 when there is no main job, and the lore then shows a prompt instead of
        // the "x/3" figure.
        if (data.getMainJob() != null) {
            for (Discipline d : Discipline.getForJob(data.getMainJob())) {
                if (data.hasDiscipline(d)) unlockedDisc++;
            }
        }
        class_1799 discItem = createItem(class_1802.field_8598,
                class_2561.method_43470("Disciplines").method_27695(class_124.field_1076, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Specialisations de ton metier").method_27692(class_124.field_1080),
                data.getMainJob() != null ?
                        class_2561.method_43470("Debloquees: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(unlockedDisc + "/3").method_27692(class_124.field_1060)) :
                        class_2561.method_43470("Choisis d'abord un metier!").method_27692(class_124.field_1061),
                class_2561.method_43470(""),
                class_2561.method_43470("► Clic pour ouvrir").method_27692(class_124.field_1054)
        );
        inventory.method_5447(14, discItem);

        // CLASSEMENTS (16)
        class_1799 lbItem = createItem(class_1802.field_8862,
                class_2561.method_43470("Classements").method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Compare-toi aux autres").method_27692(class_124.field_1080),
                class_2561.method_43470("joueurs du serveur!").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("► Clic pour ouvrir").method_27692(class_124.field_1054)
        );
        inventory.method_5447(16, lbItem);

        // ARGENT (22)
        double balance = EconomyManager.getInstance().getBalance(player);
        // The balance comes from the economy manager, while the "Gagne" line uses the total stored
        // in the player's job data; both go through the same format method.
        class_1799 moneyItem = createItem(class_1802.field_8695,
                class_2561.method_43470("Portefeuille").method_27695(class_124.field_1054, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Solde: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(EconomyManager.getInstance().format(balance)).method_27695(class_124.field_1065, class_124.field_1067)),
                class_2561.method_43470(""),
                class_2561.method_43470("Gagne: ").method_27692(class_124.field_1080).method_10852(class_2561.method_43470(EconomyManager.getInstance().format(data.getTotalMoneyEarned())).method_27692(class_124.field_1054))
        );
        inventory.method_5447(22, moneyItem);

        // AIDE (31)
        class_1799 helpItem = createItem(class_1802.field_8529,
                class_2561.method_43470("Aide").method_27695(class_124.field_1068, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("/job help").method_27692(class_124.field_1054),
                class_2561.method_43470("pour toutes les commandes").method_27692(class_124.field_1080)
        );
        inventory.method_5447(31, helpItem);

        // The bottom row is filled only after the items above it are placed, and fillRow skips
        // slots that already hold an item.
        fillRow(3, class_1802.field_8747);

        // FERMER (31)
        class_1799 closeItem = createItem(class_1802.field_8077,
                class_2561.method_43470("Fermer").method_27695(class_124.field_1061, class_124.field_1067));
        // Slot 31 is the slot handleMainClick treats as close, which shuts the player's open
        // screen.
        inventory.method_5447(31, closeItem);
    }

    private void setupJobsMenu() {
        // Config is needed for the XP-per-level base and for each job's boost multiplier shown on
        // the main job.
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        ModConfig config = ModConfig.get();

        // Border
        fillRow(0, class_1802.field_8656);

        // RETOUR (0)
        inventory.method_5447(0, createBackButton());

        // Titre
        class_1799 titleItem = createItem(class_1802.field_8687,
                class_2561.method_43470("Choisis ton Metier Principal").method_27695(class_124.field_1060, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Le metier principal gagne").method_27692(class_124.field_1080),
                class_2561.method_43470("plus d'XP!").method_27692(class_124.field_1060)
        );
        inventory.method_5447(4, titleItem);

        // Métiers: 10, 12, 14, 16 dans l'ordre de Job.values()
        int[] slots = {10, 12, 14, 16};
        // Job.values()[i] is shown in slots[i], and handleJobsClick rebuilds the same pairing to
        // find the clicked job, so both arrays must stay in the same order in both places; jobs
        // past the fourth are not shown.
        Job[] jobs = Job.values();

        for (int i = 0; i < jobs.length && i < slots.length; i++) {
            Job job = jobs[i];
            JobProgress progress = data.getProgress(job);
            boolean isMain = data.isMainJob(job);

            // The XP needed for the next level is computed by JobProgress from the configured
            // base, and is shown as the denominator of the XP line.
            int xpNeeded = progress.getXpForNextLevel(config.getXpPerLevel());
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43470(""));
            lore.add(class_2561.method_43470("Niveau: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(String.valueOf(progress.getLevel())).method_27695(class_124.field_1054, class_124.field_1067)));
            lore.add(class_2561.method_43470("XP: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(progress.getXp() + "/" + xpNeeded).method_27692(class_124.field_1075)));

            // The float division avoids integer truncation before scaling: 30 XP of 120 needed
            // gives 0.25 × 100 = 25%. A zero requirement gives 0% instead of dividing by zero.
            int progressPercent = xpNeeded > 0 ? (int)((float)progress.getXp() / xpNeeded * 100) : 0;
            lore.add(class_2561.method_43470(createProgressBar(progressPercent, 20)).method_27692(class_124.field_1060));
            lore.add(class_2561.method_43470(""));

            // Only the main job shows its XP multiplier from config; the other jobs show a "click
            // to choose" prompt instead.
            if (isMain) {
                lore.add(class_2561.method_43470("★ METIER PRINCIPAL ★").method_27695(class_124.field_1065, class_124.field_1067));
                lore.add(class_2561.method_43470("Bonus XP: x" + config.getJobConfig(job).boostMultiplier).method_27692(class_124.field_1060));
            } else {
                lore.add(class_2561.method_43470("► Clic pour choisir").method_27692(class_124.field_1054));
            }

            class_1799 item = createItem(getJobItem(job),
                    class_2561.method_43470(job.getDisplayName()).method_27695(job.getColor(), class_124.field_1067),
                    lore.toArray(new class_2561[0])
            );

            // The main job gets an enchantment entry in its tag so it stands out from the other
            // three.
            if (isMain) addEnchantGlint(item);
            inventory.method_5447(slots[i], item);
        }

        fillRow(3, class_1802.field_8656);
        // Slot 27 gets the back button over the bottom border, matching the slot 0 and 27 checks
        // in the click handlers.
        inventory.method_5447(27, createBackButton());
    }

    private void setupQuestsMenu() {
        // Quests are read in the order the quest manager returns them; that order decides which
        // quests get the three slots.
        List<Quest> quests = QuestManager.getInstance().getPlayerQuests(player.method_5667());

        // Border
        fillRow(0, class_1802.field_8085);

        // RETOUR (0)
        inventory.method_5447(0, createBackButton());

        // Titre
        class_1799 titleItem = createItem(class_1802.field_8674,
                class_2561.method_43470("Tes Quetes Actives").method_27695(class_124.field_1075, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Max 3 quetes a la fois").method_27692(class_124.field_1080)
        );
        inventory.method_5447(4, titleItem);

        // Slots: 10, 12, 14
        int[] slots = {10, 12, 14};
        // Counts only quests actually placed, so expired quests skipped below do not use up a
        // slot.
        int questIndex = 0;

        for (Quest quest : quests) {
            // The slot check runs before the expiry check, so the loop stops once three quests are
            // shown, even if later quests are expired.
            if (questIndex >= slots.length) break;
            if (quest.isExpired()) continue;

            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43470(""));
            lore.add(class_2561.method_43470(quest.getDescription()).method_27692(class_124.field_1080));
            lore.add(class_2561.method_43470(""));

            // The percentage is truncated to an int before it feeds both the bar and the "%" text,
            // so 66.9 shows as 66.
            int progressPercent = (int) quest.getProgressPercent();
            lore.add(class_2561.method_43470("Progres: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(quest.getCurrentProgress() + "/" + quest.getTargetAmount()).method_27692(class_124.field_1054)));
            lore.add(class_2561.method_43470(createProgressBar(progressPercent, 20) + " " + progressPercent + "%").method_27692(class_124.field_1075));
            lore.add(class_2561.method_43470(""));

            if (quest.isCompleted()) {
                lore.add(class_2561.method_43470("✔ TERMINEE!").method_27695(class_124.field_1060, class_124.field_1067));
            } else {
                lore.add(class_2561.method_43470("Temps: ").method_27692(class_124.field_1068).method_10852(class_2561.method_43470(quest.getRemainingTime()).method_27692(class_124.field_1054)));
                lore.add(class_2561.method_43470(""));
                lore.add(class_2561.method_43470("Recompenses:").method_27692(class_124.field_1065));
                lore.add(class_2561.method_43470("  +" + quest.getXpReward() + " XP ").method_27692(class_124.field_1060).method_10852(class_2561.method_43470(quest.getJob().getDisplayName()).method_27692(quest.getJob().getColor())));
                lore.add(class_2561.method_43470("  +" + EconomyManager.getInstance().format(quest.getMoneyReward())).method_27692(class_124.field_1054));
            }

            // Completed quests switch to a different icon and get the enchantment entry; the time
            // and reward lines appear only while a quest is unfinished.
            class_1799 item = createItem(quest.isCompleted() ? class_1802.field_8687 : class_1802.field_8407,
                    class_2561.method_43470(quest.getName()).method_27695(quest.getJob().getColor(), class_124.field_1067),
                    lore.toArray(new class_2561[0])
            );

            if (quest.isCompleted()) addEnchantGlint(item);
            inventory.method_5447(slots[questIndex], item);
            questIndex++;
        }

        // Slots vides
        for (int i = questIndex; i < slots.length; i++) {
            // Each slot not taken by a quest gets a placeholder telling the player how to accept
            // one; with no quests all three slots get it.
            class_1799 emptySlot = createItem(class_1802.field_8871,
                    class_2561.method_43470("Slot Libre").method_27692(class_124.field_1080),
                    class_2561.method_43470(""),
                    class_2561.method_43470("/job quest accept <metier>").method_27692(class_124.field_1054),
                    class_2561.method_43470("pour prendre une quete").method_27692(class_124.field_1080)
            );
            inventory.method_5447(slots[i], emptySlot);
        }

        // Info (16)
        class_1799 infoItem = createItem(class_1802.field_8529,
                class_2561.method_43470("Comment obtenir?").method_27695(class_124.field_1068, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("/job quest list").method_27692(class_124.field_1054),
                class_2561.method_43470("pour voir les quetes dispo").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("/job quest accept <metier>").method_27692(class_124.field_1054),
                class_2561.method_43470("pour en accepter une").method_27692(class_124.field_1080)
        );
        // Slot 16 holds command help, not a quest, so at most three quests are ever shown.
        inventory.method_5447(16, infoItem);

        fillRow(3, class_1802.field_8085);
        inventory.method_5447(27, createBackButton());
    }

    private void setupDisciplinesMenu() {
        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);

        // Border
        fillRow(0, class_1802.field_8119);

        // RETOUR (0)
        inventory.method_5447(0, createBackButton());

        // Without a main job there are no disciplines to list, so only the warning and the borders
        // are drawn and the method returns early.
        if (data.getMainJob() == null) {
            class_1799 noJob = createItem(class_1802.field_8077,
                    class_2561.method_43470("Pas de metier!").method_27695(class_124.field_1061, class_124.field_1067),
                    class_2561.method_43470(""),
                    class_2561.method_43470("Tu dois d'abord choisir").method_27692(class_124.field_1080),
                    class_2561.method_43470("un metier principal.").method_27692(class_124.field_1080),
                    class_2561.method_43470(""),
                    class_2561.method_43470("/job choose <metier>").method_27692(class_124.field_1054)
            );
            inventory.method_5447(13, noJob);
            fillRow(3, class_1802.field_8119);
            inventory.method_5447(27, createBackButton());
            return;
        }

        // The main job is read once here; its level decides below whether a locked discipline is
        // offered as available.
        Job mainJob = data.getMainJob();
        int jobLevel = data.getLevel(mainJob);

        // Titre
        class_1799 titleItem = createItem(getJobItem(mainJob),
                class_2561.method_43470("Disciplines " + mainJob.getDisplayName()).method_27695(mainJob.getColor(), class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Niveau: " + jobLevel).method_27692(class_124.field_1068)
        );
        inventory.method_5447(4, titleItem);

        // Disciplines: 11, 13, 15
        Discipline[] disciplines = Discipline.getForJob(mainJob);
        int[] slots = {11, 13, 15};
        ModConfig config = ModConfig.get();
        // Disciplines use half the configured XP-per-level base, with integer division: 100 gives
        // 50 and 101 also gives 50.
        int xpPerLevel = config.getXpPerLevel() / 2;

        // Up to three disciplines of the main job fill slots 11, 13 and 15; any beyond the third
        // are not shown.
        for (int i = 0; i < disciplines.length && i < slots.length; i++) {
            Discipline disc = disciplines[i];
            DisciplineProgress progress = data.getDisciplineProgress(disc);

            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43470(""));
            lore.add(class_2561.method_43470(disc.getDescription()).method_27692(class_124.field_1080));
            lore.add(class_2561.method_43470(""));

            // Each discipline has one of three states, checked in order: unlocked (level and
            // progress), available because the job level is high enough (unlock command), or
            // locked (required and current level).
            if (progress.isUnlocked()) {
                lore.add(class_2561.method_43470("✔ DEBLOQUEE").method_27695(class_124.field_1060, class_124.field_1067));
                lore.add(class_2561.method_43470("Niveau: " + progress.getLevel()).method_27692(class_124.field_1068));
                int xpNeeded = progress.getXpForNextLevel(xpPerLevel);
                int progressPercent = xpNeeded > 0 ? (int)((float)progress.getXp() / xpNeeded * 100) : 0;
                lore.add(class_2561.method_43470("XP: " + progress.getXp() + "/" + xpNeeded).method_27692(class_124.field_1075));
                lore.add(class_2561.method_43470(createProgressBar(progressPercent, 15)).method_27692(class_124.field_1076));
                lore.add(class_2561.method_43470(""));
                // The shown bonus is 5% per discipline level, so level 3 reads "+15%".
                lore.add(class_2561.method_43470("Bonus: +" + (progress.getLevel() * 5) + "%").method_27692(class_124.field_1060));

                class_1799 item = createItem(class_1802.field_8598,
                        class_2561.method_43470(disc.getDisplayName()).method_27695(disc.getColor(), class_124.field_1067),
                        lore.toArray(new class_2561[0])
                );
                inventory.method_5447(slots[i], item);

            } else if (jobLevel >= disc.getRequiredJobLevel()) {
                // The command argument is the enum constant name in lower case, which the player
                // types after "/job discipline unlock".
                lore.add(class_2561.method_43470("★ DISPONIBLE!").method_27695(class_124.field_1060, class_124.field_1067));
                lore.add(class_2561.method_43470(""));
                lore.add(class_2561.method_43470("/job discipline unlock").method_27692(class_124.field_1054));
                lore.add(class_2561.method_43470(disc.name().toLowerCase()).method_27692(class_124.field_1068));

                class_1799 item = createItem(class_1802.field_8529,
                        class_2561.method_43470(disc.getDisplayName()).method_27695(class_124.field_1060, class_124.field_1067),
                        lore.toArray(new class_2561[0])
                );
                inventory.method_5447(slots[i], item);

            } else {
                // The locked state shows the required job level next to the current one, so the
                // player sees how far they still have to go.
                lore.add(class_2561.method_43470("✖ VERROUILLEE").method_27692(class_124.field_1061));
                lore.add(class_2561.method_43470(""));
                lore.add(class_2561.method_43470("Requis: Niveau " + disc.getRequiredJobLevel()).method_27692(class_124.field_1061));
                lore.add(class_2561.method_43470("(Actuel: " + jobLevel + ")").method_27692(class_124.field_1080));

                class_1799 item = createItem(class_1802.field_8298,
                        class_2561.method_43470(disc.getDisplayName()).method_27692(class_124.field_1080),
                        lore.toArray(new class_2561[0])
                );
                inventory.method_5447(slots[i], item);
            }
        }

        fillRow(3, class_1802.field_8119);
        inventory.method_5447(27, createBackButton());
    }

    /**
     * Static information only: each item names the command that shows a ranking, and no player
     * data is read.
     */
    private void setupLeaderboardsMenu() {
        // Border
        fillRow(0, class_1802.field_8761);

        // RETOUR (0)
        inventory.method_5447(0, createBackButton());

        // Titre
        class_1799 titleItem = createItem(class_1802.field_8862,
                class_2561.method_43470("Classements").method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Voir les tops joueurs!").method_27692(class_124.field_1080)
        );
        // Slots 10, 12, 14 and 16 here have no click action; handleSlotClick reacts only to slots
        // 0 and 27 in this menu.
        inventory.method_5447(4, titleItem);

        // 10: Niveau Total
        inventory.method_5447(10, createItem(class_1802.field_8287,
                class_2561.method_43470("Top Niveau Total").method_27695(class_124.field_1065, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Classement par niveau").method_27692(class_124.field_1080),
                class_2561.method_43470("total cumule").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("/job leaderboard total").method_27692(class_124.field_1054)
        ));

        // 12: Par Métier
        inventory.method_5447(12, createItem(class_1802.field_8377,
                class_2561.method_43470("Top par Metier").method_27695(class_124.field_1060, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Classement par metier").method_27692(class_124.field_1080),
                class_2561.method_43470("specifique").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("/job leaderboard job <nom>").method_27692(class_124.field_1054)
        ));

        // 14: Argent
        inventory.method_5447(14, createItem(class_1802.field_8695,
                class_2561.method_43470("Top Fortune").method_27695(class_124.field_1054, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Les plus riches").method_27692(class_124.field_1080),
                class_2561.method_43470("du serveur").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("/job leaderboard money").method_27692(class_124.field_1054)
        ));

        // 16: Quêtes
        inventory.method_5447(16, createItem(class_1802.field_8674,
                class_2561.method_43470("Top Quetes").method_27695(class_124.field_1075, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Les plus actifs").method_27692(class_124.field_1080),
                class_2561.method_43470("en quetes").method_27692(class_124.field_1080),
                class_2561.method_43470(""),
                class_2561.method_43470("/job leaderboard quests").method_27692(class_124.field_1054)
        ));

        // As in the other sub-menus, the bottom border is drawn before slot 27 is set, so the back
        // button replaces the pane there.
        fillRow(3, class_1802.field_8761);
        inventory.method_5447(27, createBackButton());
    }

    // === Helpers ===

    private class_1799 createItem(class_1792 item, class_2561 name, class_2561... loreLines) {
        // Builds a new stack of the given item and delegates the name and lore to setItemMeta, so
        // every menu item gets the same name handling and HideFlags value.
        class_1799 stack = new class_1799(item);
        setItemMeta(stack, name, loreLines);
        return stack;
    }

    private void setItemMeta(class_1799 stack, class_2561 name, class_2561... loreLines) {
        // The name is copied and given a style change before being set, so the caller's text
        // object is not changed.
        stack.method_7977(name.method_27661().method_27694(s -> s.method_10978(false)));
        // A display Lore list is written only when lore lines are given; with none, only the name
        // and HideFlags are set.
        if (loreLines.length > 0) {
            class_2487 display = stack.method_7911("display");
            class_2499 loreList = new class_2499();
            for (class_2561 line : loreLines) {
                // Each lore line is turned into JSON text and stored as a string tag, since the
                // Lore list holds serialized text rather than text objects.
                String json = class_2561.class_2562.method_10867(line.method_27661().method_27694(s -> s.method_10978(false)));
                loreList.add(class_2519.method_23256(json));
            }
            display.method_10566("Lore", loreList);
        }
        // HideFlags is set to 127 on every stack built through this helper.
        stack.method_7948().method_10569("HideFlags", 127);
    }

    /**
     * One back-button design is shared by all sub-menus; it is placed at slots 0 and 27, the slots
     * the click handlers check.
     */
    private class_1799 createBackButton() {
        return createItem(class_1802.field_8107,
                class_2561.method_43470("← Retour").method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43470(""),
                class_2561.method_43470("Clic pour revenir").method_27692(class_124.field_1080)
        );
    }

    /**
     * Draws a border across one row of nine slots with a blank name and HideFlags 127.
     */
    private void fillRow(int row, class_1792 item) {
        class_1799 pane = new class_1799(item);
        pane.method_7977(class_2561.method_43470(""));
        pane.method_7948().method_10569("HideFlags", 127);
        // Row 0 covers slots 0–8 and row 3 covers slots 27–35.
        int start = row * 9;
        for (int i = start; i < start + 9; i++) {
            // Occupied slots are left alone, so calling this after items are placed keeps them,
            // and calling it before lets later writes replace single panes.
            if (inventory.method_5438(i).method_7960()) {
                inventory.method_5447(i, pane.method_7972());
            }
        }
    }

    /**
     * The switch expression has no default, so any Job constant added later needs a case here
     * before the code compiles.
     */
    private class_1792 getJobItem(Job job) {
        return switch (job) {
            case MINER -> class_1802.field_8377;
            case FARMER -> class_1802.field_8527;
            case HUNTER -> class_1802.field_8802;
            case ARTISAN -> class_1802.field_8465;
        };
    }

    /**
     * Builds a bar of length characters: a color code, filled blocks, a second color code, then
     * empty blocks.
     */
    private String createProgressBar(int percent, int length) {
        // Integer math rounds the filled count down: 45% of 20 gives 900 / 100 = 9 filled and 11
        // empty, and 0% gives 20 empty.
        int filled = (percent * length) / 100;
        int empty = length - filled;
        StringBuilder bar = new StringBuilder("§a");
        for (int i = 0; i < filled; i++) bar.append("█");
        bar.append("§7");
        for (int i = 0; i < empty; i++) bar.append("░");
        return bar.toString();
    }

    /**
     * Puts a one-entry Enchantments list (unbreaking, level 1) into the stack's tag; used for the
     * main job and for completed quests.
     */
    private void addEnchantGlint(class_1799 item) {
        class_2499 enchants = new class_2499();
        class_2487 ench = new class_2487();
        ench.method_10582("id", "minecraft:unbreaking");
        ench.method_10569("lvl", 1);
        enchants.add(ench);
        // The list is stored under "Enchantments", replacing any list already there.
        item.method_7948().method_10566("Enchantments", enchants);
    }

    // === Gestion des clics ===

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 playerEntity) {
        // Only server-side players are handled; any other player object returns at once, so
        // nothing below runs for them.
        if (!(playerEntity instanceof class_3222 serverPlayer)) return;

        // Indices 0–35 are the menu's own 36 slots; every click there is routed by menu type,
        // whatever the button or action type.
        if (slotIndex >= 0 && slotIndex < 36) {
            handleSlotClick(serverPlayer, slotIndex);
        } else if (actionType != class_1713.field_7794) {
            // Les clics hors du menu sont ignorés
            return;
        }
    }

    /**
     * Sub-menus other than JOBS react only to their back buttons at slots 0 and 27; every other
     * slot there does nothing.
     */
    private void handleSlotClick(class_3222 clicker, int slot) {
        switch (menuType) {
            case MAIN -> handleMainClick(clicker, slot);
            case JOBS -> handleJobsClick(clicker, slot);
            case QUESTS, DISCIPLINES, LEADERBOARDS -> {
                // Both back-button slots reopen the main menu as a new instance, which reloads the
                // player's data.
                if (slot == 0 || slot == 27) {
                    openMenu(clicker, MenuType.MAIN);
                }
            }
        }
    }

    /**
     * The slot numbers must match where setupMainMenu places the navigation items; clicks on other
     * slots do nothing.
     */
    private void handleMainClick(class_3222 clicker, int slot) {
        switch (slot) {
            case 10 -> openMenu(clicker, MenuType.JOBS);
            case 12 -> openMenu(clicker, MenuType.QUESTS);
            case 14 -> openMenu(clicker, MenuType.DISCIPLINES);
            case 16 -> openMenu(clicker, MenuType.LEADERBOARDS);
            // Slot 31 closes the screen instead of opening another menu.
            case 31 -> clicker.method_7346();
        }
    }

    /**
     * Handles the back buttons first, then maps the clicked slot to a job by its index in the same
     * slot array used by setupJobsMenu.
     */
    private void handleJobsClick(class_3222 clicker, int slot) {
        // Slots 0 and 27 hold back buttons, so they return to the main menu before any job lookup
        // happens.
        if (slot == 0 || slot == 27) {
            openMenu(clicker, MenuType.MAIN);
            return;
        }

        Job[] jobs = Job.values();
        int[] slots = {10, 12, 14, 16};

        for (int i = 0; i < slots.length; i++) {
            // The i < jobs.length check skips a job slot that has no job behind it when there are
            // fewer than four jobs.
            if (slot == slots[i] && i < jobs.length) {
                Job job = jobs[i];
                PlayerJobData data = PlayerJobDataManager.getOrCreate(clicker);
                // Clicking the job that is already main changes nothing: no save, no message, no
                // redraw.
                if (data.getMainJob() != job) {
                    data.setMainJob(job);
                    // The new main job is saved right away, before the message and the redraw.
                    PlayerJobDataManager.save(clicker);
                    clicker.method_7353(class_2561.method_43470("★ Tu es maintenant " + job.getDisplayName() + "!")
                            .method_27695(job.getColor(), class_124.field_1067), false);
                    // Reopening JOBS builds a new instance that reloads the data, so the new main
                    // job appears with its star and multiplier.
                    openMenu(clicker, MenuType.JOBS);
                }
                break;
            }
        }
    }

    // === Méthode statique publique ===

    public static void openMenu(class_3222 player, MenuType type) {
        // The switch expression covers every MenuType value, so a new value needs a title here
        // before the code compiles.
        String title = switch (type) {
            case MAIN -> "★ RinProfessions ★";
            case JOBS -> "Mes Metiers";
            case QUESTS -> "Mes Quetes";
            case DISCIPLINES -> "Disciplines";
            case LEADERBOARDS -> "Classements";
        };

        // The factory lambda captures the target player and type; the syncId and player inventory
        // it receives go straight into the constructor.
        player.method_17355(new class_747(
                (syncId, inv, p) -> new JobMenuGui(syncId, inv, player, type),
                class_2561.method_43470(title)
        ));
    }

    /**
     * Returns true for every player passed in; this method adds no condition of its own.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
