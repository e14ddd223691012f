/*
 * Tests how ModConfig loads config/rinprofessions.yml from a temporary game directory: values read
 * from the file, the template written on first start, and in-code defaults for an empty document.
 * Each case goes through load, which points FabricLoader at that directory, optionally writes the
 * YAML, and then reloads and fetches the singleton.
 */
package fr.renvavel.professionsmod.config;

import static org.junit.jupiter.api.Assertions.*;

import fr.renvavel.professionsmod.job.Job;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigTest {

    @TempDir
    Path runDir;

    /**
     * A null yaml writes no file, so the reload sees a first start, while any string, even an
     * empty one, is written as the whole file.
     */
    private ModConfig load(String yaml) throws Exception {
        FabricLoader.getInstance().setGameDir(runDir);
        if (yaml != null) {
            Files.createDirectories(runDir.resolve("config"));
            Files.writeString(runDir.resolve("config/rinprofessions.yml"), yaml);
        }
        ModConfig.reload();
        return ModConfig.get();
    }

    @Test
    void readsValuesFromTheYamlFile() throws Exception {
        ModConfig config = load("""
            secondary_xp_multiplier: 0.25
            xp_per_level: 40
            jobs:
              mineur:
                boost_multiplier: 2
            xp_blocks_miner:
              minecraft:stone: 7
              default: 3
            quests:
              max_active_quests: 5
            """);
        assertEquals(40, config.getXpPerLevel());
        assertEquals(7, config.getMinerBlockXp("minecraft:stone"));
        // a present table replaces the built-in one: other blocks take its default
        assertEquals(3, config.getMinerBlockXp("minecraft:diamond_ore"));
        assertEquals(5, config.getMaxActiveQuests());
        // The boost_multiplier of 2 under jobs.mineur scales Miner XP when Miner is also the main
        // job: 7 × 2 = 14. When Farmer gains and Miner is main, the 0.25 secondary rate gives 7 ×
        // 0.25 = 1.75, truncated to 1.
        assertEquals(14, config.calculateXpGain(Job.MINER, Job.MINER, 7));
        assertEquals(1, config.calculateXpGain(Job.FARMER, Job.MINER, 7));
        // absent tables keep their built-in values
        assertEquals(config.getFarmerBlockXp("minecraft:wheat"), load("").getFarmerBlockXp("minecraft:wheat"));
    }

    @Test
    void firstStartWritesTheTemplateAndUsesItsDefaults() throws Exception {
        ModConfig config = load(null);
        assertTrue(Files.exists(runDir.resolve("config/rinprofessions.yml")));
        assertEquals(100, config.getXpPerLevel());
        assertEquals(0.5, config.getSecondaryXpMultiplier());
        // main job x1.5 and other jobs x0.5, truncated
        assertEquals(4, config.calculateXpGain(Job.MINER, Job.MINER, 3));
        // With no main job the 0.5 rate applies: 3 × 0.5 = 1.5, truncated to 1.
        assertEquals(1, config.calculateXpGain(Job.MINER, null, 3));
        assertFalse(config.getQuestConfigs(Job.HUNTER).isEmpty());
        // an empty document falls back to the in-code defaults
        ModConfig empty = load("# nothing\n");
        assertEquals(100, empty.getXpPerLevel());
        assertFalse(empty.getQuestConfigs(Job.ARTISAN).isEmpty());
    }
}
