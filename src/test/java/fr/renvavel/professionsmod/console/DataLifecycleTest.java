/*
 * Checks what lasts between sessions in one run directory: the config written on first start is
 * the one read next, saved player data comes back after a restart, and cut-off data files are
 * logged while the server still starts.
 */
package fr.renvavel.professionsmod.console;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class DataLifecycleTest extends ConsoleTest {

    @Test
    void firstStartWritesTheConfigThatIsUsed() throws IOException {
        // A session with no lines only starts and stops, and that writes the template config.
        run();
        Path cfg = runDir.resolve("config/rinprofessions.yml");
        String yml = Files.readString(cfg);
        assertTrue(yml.contains("\"minecraft:stone\": 1") && yml.contains("max_active_quests: 3"));
        // String.replace changes every occurrence, so each boost_multiplier of 1.5 becomes 2.0.
        // With stone at 10, one stone as main miner gives 10 × 2.0 = 20, and the limit of 1
        // refuses the second quest.
        Files.writeString(cfg, yml.replace("\"minecraft:stone\": 1", "\"minecraft:stone\": 10")
                .replace("boost_multiplier: 1.5", "boost_multiplier: 2.0").replace("max_active_quests: 3", "max_active_quests: 1"));
        String out = run("join Steve", "Steve /job choose miner", "Steve break stone",
                "Steve /job quest accept miner", "Steve /job quest accept farmer");
        assertHas(out, "[Steve] actionbar: +20 Miner XP (main job)", "[Steve] chat: You can't have more than 1 active quests.");
    }

    @Test
    void dataIsBackAfterARestart() {
        run("join Steve", "Steve /job choose miner", "/job admin set Steve farmer 4", "Steve /job quest accept miner",
                "/job admin money set Steve 777", "Steve place stone", "leave Steve");
        // This session uses the same run directory, so it reads what the first one saved: the
        // placed stone, the Farmer level, the accepted quest at 0 progress and the $777 balance.
        String out = run("join Steve", "Steve /job info", "Steve /job quests", "Steve /job money");
        assertHas(out, "Loaded 1 placed block entries", "[Steve] chat: Main job: Miner", "[Steve] chat: Farmer - Level 4",
                "[Steve] chat: Progress: 0/", "[Steve] chat: Your balance: $777.00");
    }

    @Test // after a crash in the middle of writing the data files
    void truncatedDataFilesAreLoggedAndTheServerStarts() throws IOException {
        Path data = Files.createDirectories(runDir.resolve("world/data/rinprofessions"));
        for (String file : new String[] {"economy.json", "quests.json", "placed_blocks.json"}) {
            Files.writeString(data.resolve(file), "{\"4f0c");
        }
        String out = run("join Steve", "Steve /job money");
        assertHas(out, "Erreur chargement economies", "Error loading quests", "Failed to load placed block data",
                "[Steve] chat: Your balance: $100.00");
    }
}
