/*
 * Drives /job admin through console lines. A bare "/job ..." line is typed at the server console
 * and "Name /job ..." by that player, and output lines carry [Name] or [Server]. The cases cover
 * who sees the admin help, job edits, reloading an edited config, money and XP boosts.
 */
package fr.renvavel.professionsmod.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AdminCommandsTest extends ConsoleTest {

    @Test
    void adminHelpOnlyForOperators() {
        // Alex is not an operator and gets an error. Steve sees the help only after "op Steve",
        // and the console sees it too.
        String out = run("join Alex", "join Steve", "Alex /job admin", "op Steve", "Steve /job admin", "/job admin");
        assertHas(out, "[Alex] error:", "[Steve] chat: === Professions Admin ===",
                "[Steve] chat: /job admin boost info - Show the global boost", "[Server] === Professions Admin ===");
        assertLacks(out, "[Alex] chat: === Professions Admin ===");
    }

    @Test
    void adminEditsJobs() {
        // Adding 500 Farmer XP at 100 XP per level climbs level 1 (needs 100) and level 2 (needs
        // 200), leaving 200 XP, short of the 300 for level 3; hence "level 3 (200 XP)". Removing a
        // job puts it back to level 1 with 0 XP, and reset also clears the main job.
        String out = run("join Alex", "/job admin set Alex miner 5 20", "/job admin add Alex farmer 500",
                "/job admin setmain Alex hunter", "/job admin info Alex",
                "/job admin remove Alex miner", "Alex /job info",
                "/job admin remove Alex all", "/job admin setmain Alex none", "Alex /job info",
                "/job admin set Alex miner 7", "/job admin setmain Alex artisan", "/job admin reset Alex",
                "/job admin info Alex", "/job admin set Alex bogus 3");
        assertHas(out, "[Server] Miner: level 5 (20 XP)", "[Alex] chat: Level up! Farmer is now level 3!",
                "[Server] Farmer: level 3 (200 XP)", "[Server] Hunter: level 1 (0 XP) [main]",
                "Miner - Level 1 (0/100 XP)", "Farmer - Level 3 (200/", "Main job: Hunter",
                "Farmer - Level 1 (0/100 XP)", "Main job: none yet",
                "[Server] Miner: level 1 (0 XP)", "[Server] Main job: none", "[Server] error: Unknown job: bogus");
        assertLacks(out, "Miner - Level 5", "Miner: level 7");
    }

    @Test
    void reloadReadsTheEditedConfig() throws IOException {
        // The config is edited while the server runs, just before the console reads each reload line:
        // first stone is worth 10, then a quoted number the config can't read.
        Path cfg = runDir.resolve("config/rinprofessions.yml");
        // After the first reload stone is worth 10, and as the main job that gives 10 × 1.5 = 15.
        // Before the reload it gives 1 × 1.5, truncated to 1.
        String out = runWith("/job admin reload", () -> {
            String yml = Files.readString(cfg);
            // The first reload still finds the template's stone line and raises it. By the second
            // reload that line is gone, so xp_per_level is quoted instead.
            Files.writeString(cfg, yml.contains("\"minecraft:stone\": 1\n")
                    ? yml.replace("\"minecraft:stone\": 1\n", "\"minecraft:stone\": 10\n")
                    : yml.replace("xp_per_level: 100", "xp_per_level: \"100\""));
        }, "join Steve", "Steve /job choose miner", "Steve break stone", "/job admin reload", "Steve break stone",
                "/job admin reload", "Steve break stone");
        assertHas(out, "[Steve] actionbar: +1 Miner XP (main job)",
                "[Server] Config reloaded!", "[Steve] actionbar: +15 Miner XP (main job)", "[Server] error: ");
        // the unreadable file leaves the config that was loaded before in use
        assertEquals(2, count(out, "+15 Miner XP"));
    }

    @Test
    void adminMoneyCommands() {
        // Players start with $100.00, and the add reaches both players through @a. Steve ends with
        // 500 + 50 = 550 and Alex with 100 + 50 − 20 = 130.
        String out = run("join Steve", "join Alex", "/job admin money set Steve 500", "/job admin money add @a 50",
                "/job admin money remove Alex 20", "Steve /job money", "Alex /job money");
        assertHas(out, "[Server] Balance of Steve set to $500.00.", "[Steve] chat: Your balance: $550.00",
                "[Alex] chat: Your balance: $130.00");
    }

    @Test
    void boostsMultiplyXp() {
        // The outputs show that boosts multiply the already truncated main-job gain. Stone gives 1
        // × 1.5 = 1, then × 3 = 3, and with the global x2 as well, 6. The value 10.5 is out of
        // range, so that line sets no global boost.
        String out = run("join Steve", "Steve /job choose miner", "/job admin boost player Steve abc",
                "/job admin boost global 10.5", "/job admin boost player Steve 3 5", "Steve break stone",
                "/job admin boost global 2", "/job admin boost info", "Steve break stone",
                "/job admin boost remove player Steve", "/job admin boost remove global", "Steve break stone");
        assertHas(out, "[Server] error: Invalid multiplier: abc", "[Server] error: The multiplier must be between 0.1 and 10.",
                "[Steve] chat: You got an XP boost: x3.0!", "[Steve] chat: Duration: 5 min",
                "[Steve] actionbar: +3 Miner XP (main job) (BOOST!)", "[Steve] chat: Global XP boost: x2.0 for everyone!",
                "[Server] Global: x2.0", "[Steve] actionbar: +6 Miner XP", "[Steve] chat: Your XP boost has been removed.",
                "[Server] Global XP boost removed.", "[Steve] actionbar: +1 Miner XP (main job)");
        assertLacks(out, "Global XP boost set to x10.5");
    }
}
