/*
 * Exercises the commands players type at the console: choosing a main job, info, the XP recap,
 * perks, help, the chest menu, money and payments, disciplines, quests, leaderboards and
 * completion. Tests that need exact quest numbers call shortQuests before the session starts, so
 * the server starts with that file.
 */
package fr.renvavel.professionsmod.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The player commands, typed by players at the console. */
class PlayerCommandsTest extends ConsoleTest {

    /** A config whose miner quest is "mine 2 stone" for 7 XP and $9, with at most 2 quests. */
    private void shortQuests() throws IOException {
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/rinprofessions.yml"), """
                quest_types:
                  miner:
                    - {id: stone, min_amount: 2, max_amount: 2, xp_reward: 7, money_reward: 9}
                quests:
                  max_active_quests: 2
                """);
    }

    @Test
    void chooseSetsTheMainJob() {
        // Miner at level 5 turns on night vision as soon as it becomes the main job. The next
        // choose names the previous main job, and an unknown job lists the four valid ones.
        String out = run("join Steve", "/job admin set Steve miner 5", "Steve /job choose miner",
                "Steve /job choose farmer", "Steve /job choose foo", "Steve /job info");
        assertHas(out, "[Steve] chat: Main job chosen: Miner!\n[Steve] effect: minecraft:night_vision",
                "[Steve] chat: Main job chosen: Farmer!\n[Steve] chat: (Your previous main job was Miner.)",
                "[Steve] error: Unknown job: foo", "[Steve] error: Available jobs: miner, farmer, hunter, artisan",
                "[Steve] chat: Main job: Farmer");
    }

    @Test
    void infoListsEveryJobWithTheMainStarred() {
        // The bare console line checks the player-only refusal.
        String out = run("join Steve", "/job admin set Steve hunter 3 40", "Steve /job choose hunter",
                "Steve /job info", "/job info");
        assertHas(out, "[Steve] chat: Miner - Level 1 (0/100 XP)\n", "[Steve] chat: Farmer - Level 1 (0/100 XP)\n",
                "[Steve] chat: Hunter - Level 3 (40/", "XP) ★\n", "[Steve] chat: Artisan - Level 1 (0/100 XP)\n",
                "[Server] error: Only players can use this command.");
        // The star marks only Hunter, the chosen main job, among the four job lines.
        assertEquals(1, count(out, "★\n"));
    }

    @Test
    void xpRecapsGainsThenResets() {
        // The first check finds nothing. Two stones at 1 × 1.5, truncated to 1 each, give the +2
        // recap, and that check clears it, so the third check finds nothing again.
        String out = run("join Steve", "Steve /job xp", "Steve /job choose miner", "Steve break stone",
                "Steve break stone", "Steve /job xp", "Steve /job xp");
        assertHas(out, "[Steve] chat:   Miner: +2 XP", "[Steve] chat: Total: +2 XP",
                "[Steve] chat: Recap cleared, see you next time!");
        assertEquals(2, count(out, "[Steve] chat: No XP earned since your last check."));
    }

    @Test
    void perksShowTheMainJobsPerks() {
        // Perks need a main job. At Miner 4, Night Vision shows its level-5 requirement, and at 5
        // it shows as active; both perk and perks are accepted.
        String out = run("join Steve", "Steve /job perk", "/job admin set Steve miner 4", "Steve /job choose miner",
                "Steve /job perks", "/job admin set Steve miner 5", "Steve /job perk");
        assertHas(out, "[Steve] chat: Choose a main job first: /job choose <job>", "[Steve] chat: Miner perks:",
                "[Steve] chat:   • Night Vision [Level 5 required]", "[Steve] chat:   • Night Vision [Active]");
    }

    @Test
    void helpShowsTheAdminLineOnlyToOperators() {
        String out = run("join Steve", "Steve /job", "op Steve", "Steve /job help");
        // Cuts the output at the op confirmation, so the help shown before it can be checked for
        // the absence of the admin line.
        String before = out.substring(0, out.indexOf("Made Steve a server operator"));
        assertHas(before, "[Steve] chat: === Professions Help ===", "[Steve] chat: /job pay <player> <amount>",
                "[Steve] chat: Jobs: miner, farmer, hunter, artisan");
        assertLacks(before, "/job admin");
        assertHas(out.substring(before.length()), "[Steve] chat: === Professions Help ===",
                "[Steve] chat: /job admin - Admin commands");
    }

    @Test
    void menuNavigatesAndChoosesTheMainJob() {
        // The numbers are slot positions in the chest screens. One click on the job screen makes
        // Farmer the main job, which /job info then reports.
        String out = run("join Steve", "Steve /job menu", "Steve click 10", "Steve click 12", "Steve click 0",
                "Steve click 12", "Steve click 27", "Steve click 14", "Steve click 0", "Steve click 16",
                "Steve click 27", "Steve click 31", "Steve /job info");
        assertHas(out, "[Steve] slot 10: minecraft:diamond_pickaxe x1 \"Mes Metiers\"", "[Steve] screen \"Mes Metiers\"",
                "[Steve] chat: ★ Tu es maintenant Farmer!", "\"Farmer\" |  | Niveau: 1 | XP: 0/100",
                "★ METIER PRINCIPAL ★", "Metier: Farmer", "[Steve] screen \"Mes Quetes\"",
                "[Steve] screen \"Disciplines\"", "[Steve] screen \"Classements\"", "[Steve] screen closed",
                "[Steve] chat: Main job: Farmer");
        // The command opens the main menu once, and the clicks that go back to it open it again,
        // five times in all.
        assertEquals(5, count(out, "[Steve] screen \"★ RinProfessions ★\""));
    }

    @Test
    void moneyShowsTheBalance() {
        // New players start at $100.00, and balance answers the same way as money.
        String out = run("join Steve", "Steve /job money", "/job admin money set Steve 250", "Steve /job balance");
        assertHas(out, "[Steve] chat: Your balance: $100.00", "[Steve] chat: Your balance: $250.00");
    }

    @Test
    void payMovesMoneyAndRefusesBadPayments() {
        // Paying yourself is refused. An amount of 0 fails the amount argument's minimum of 1, and
        // 101 is more than Steve's 100. Paying 30 leaves Steve with 70 and Alex with 130.
        String out = run("join Steve", "join Alex", "Steve /job pay Steve 5", "Steve /job pay Alex 0",
                "Steve /job pay Alex 101", "Steve /job pay Alex 30", "Steve /job money", "Alex /job money");
        assertHas(out, "[Steve] error: You can't pay yourself!", "[Steve] error: Integer must not be less than 1",
                "[Steve] error: You don't have enough money.", "[Steve] chat: You sent $30.00 to Alex.",
                "[Alex] chat: You received $30.00 from Steve!", "[Steve] chat: Your balance: $70.00",
                "[Alex] chat: Your balance: $130.00");
    }

    @Test
    void disciplinesListAndUnlockWithRefusals() {
        // Unlocking needs the discipline's job as the main job and Miner level 10. Once one is
        // unlocked, the list shows its level, the other level-10 discipline as available and the
        // level-15 one as locked.
        String out = run("join Steve", "Steve /job discipline", "Steve /job discipline unlock miner_prospector",
                "/job admin set Steve miner 9", "Steve /job choose miner", "Steve /job discipline unlock miner_prospector",
                "Steve /job discipline unlock foo", "/job admin set Steve miner 10",
                "Steve /job discipline unlock miner_prospector", "Steve /job discipline unlock miner_prospector",
                "Steve /job disciplines");
        assertHas(out, "[Steve] chat: Choose a main job first: /job choose <job>",
                "[Steve] error: This discipline belongs to the Miner job.",
                "[Steve] error: You need level 10 in Miner to unlock it.", "[Steve] error: Unknown discipline: foo",
                "[Steve] chat: Discipline unlocked: Prospector", "[Steve] error: You already unlocked this discipline.",
                "[Steve] chat:   Prospector - Level 1 (0/100 XP)",
                "[Steve] chat:   Excavator - Available! /job discipline unlock miner_excavator",
                "[Steve] chat:   Gemologist - Needs Miner level 15");
    }

    @Test
    void questsAreTakenAdvancedAndPaid() throws IOException {
        shortQuests();
        // With no main job each stone gives 1 × 0.5, truncated to 0. So the 7 XP that /job info
        // shows all come from the quest, and the balance is $100 + $9 = $109.
        String out = run("join Steve", "Steve /job quests", "Steve /job quest accept miner",
                "Steve /job quest accept miner", "Steve /job quest accept farmer", "Steve /job quest accept hunter",
                "Steve /job quest abandon farmer", "Steve /job quest list", "Steve break stone", "Steve /job quest",
                "Steve break stone", "Steve /job money", "Steve /job info", "Steve /job quest accept farmer",
                "Steve /job quest accept hunter");
        assertHas(out, "[Steve] chat: No active quests. Try /job quest list!", "[Steve] chat:   Mine 2 blocs de pierre",
                "[Steve] chat: Rewards: 7 XP + $9.00", "[Steve] chat: You already have an active Miner quest.",
                "[Steve] chat: You can't have more than 2 active quests.", "[Steve] chat: Farmer quest abandoned.",
                "[Steve] chat:   - Miner de la pierre (50-100)", "[Steve] chat: Progress: 1/2 (50.0%)",
                "[Steve] chat: Quest complete!", "[Steve] chat: +7 Miner XP", "[Steve] chat: +$9.00",
                "[Steve] chat: Your balance: $109.00", "[Steve] chat: Miner - Level 1 (7/100 XP)");
        // the completed miner quest, kept until it expires, takes no place among the 2
        assertEquals(1, count(out, "You can't have more than 2 active quests."));
        // Accepted quests: miner, farmer, farmer again after abandoning it, and hunter. The
        // earlier refused hunter is the only refusal.
        assertEquals(4, count(out, "[Steve] chat: Quest accepted!"));
    }

    @Test
    void leaderboardsRankPlayers() throws IOException {
        shortQuests();
        // Total level sums the four jobs. Alex has Hunter 7 plus level 1 in the other three,
        // giving 10, and Steve has four levels of 1, giving 4. Alex's 7 XP all come from the
        // quest, since stone gives 0 without a main job.
        String out = run("join Steve", "join Alex", "/job admin set Alex hunter 7", "/job admin money set Steve 500",
                "Alex /job quest accept miner", "Alex break stone", "Alex break stone", "Steve /job leaderboard",
                "Steve /job leaderboard total", "Steve /job top", "Steve /job leaderboard job hunter",
                "Steve /job leaderboard job foo", "Steve /job leaderboard money", "Steve /job leaderboard xp",
                "Steve /job leaderboard quests");
        assertHas(out, "[Steve] chat: /job leaderboard quests - Quests completed",
                "=== Top 10: Total Level ===\n[Steve] chat: ★★★ 1. Alex - Lv 10\n[Steve] chat: ★★ 2. Steve - Lv 4",
                "=== Top 10: Hunter Level ===\n[Steve] chat: ★★★ 1. Alex - Lv 7", "[Steve] error: Unknown job: foo",
                "=== Top 10: Richest Players ===\n[Steve] chat: ★★★ 1. Steve - $500.00",
                "=== Top 10: XP Earned ===\n[Steve] chat: ★★★ 1. Alex - 7 XP", "=== Top 10: Quests Completed ===\n[Steve] chat: ★★★ 1. Alex",
                "[Steve] chat: Your rank: #2");
        // Both total and top show the total ranking, while the bare leaderboard shows the
        // subcommand list instead.
        assertEquals(2, count(out, "=== Top 10: Total Level ==="));
    }

    @Test
    void completionSuggestsJobsDisciplinesAllAndNone() {
        // Suggestions are sorted and filtered by the typed prefix, so "h" leaves only hunter. With
        // no main job the discipline list is empty, and after choosing Miner it offers the three
        // miner disciplines. The admin remove command adds all, and setmain offers none.
        String out = run("join Steve", "Steve complete /job choose ", "Steve complete /job quest accept h",
                "Steve complete /job discipline unlock ", "Steve /job choose miner",
                "Steve complete /job discipline unlock ", "op Steve", "Steve complete /job admin remove Steve ",
                "Steve complete /job admin setmain Steve n");
        assertHas(out, "[Steve] suggestions: artisan farmer hunter miner\n", "[Steve] suggestions: hunter\n",
                "[Steve] suggestions: \n", "[Steve] suggestions: miner_excavator miner_gemologist miner_prospector\n",
                "[Steve] suggestions: all artisan farmer hunter miner\n", "[Steve] suggestions: none\n");
    }
}
