package fr.renvavel.professionsmod.jobboard;

import static org.junit.jupiter.api.Assertions.*;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuestManagerTest {

    @TempDir
    Path runDir;

    @Test
    void generatesFromTheConfigScaledByAmount() throws Exception {
        FabricLoader.getInstance().setGameDir(runDir);
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/rinprofessions.yml"), """
            quest_types:
              hunter:
                - id: kill_creeper
                  min_amount: 4
                  max_amount: 8
                  xp_reward: 10
                  money_reward: 30
            quests:
              quest_duration_hours: 2
              xp_reward_multiplier: 2.0
            """);
        ModConfig.reload();
        for (int i = 0; i < 20; i++) {
            Quest quest = QuestManager.getInstance().generateQuest(Job.HUNTER);
            assertEquals(QuestType.KILL_CREEPER, quest.getType());
            int amount = quest.getTargetAmount();
            assertTrue(amount >= 4 && amount <= 8, "amount " + amount);
            assertEquals((int) (10 * (amount / 4f) * 2.0), quest.getXpReward());
            assertEquals((int) (30 * (amount / 4f)), quest.getMoneyReward());
            long left = quest.getExpiresAt() - System.currentTimeMillis();
            assertTrue(left > 7_100_000 && left <= 7_200_000);
        }
        // jobs the file leaves out get the built-in quests of their own job
        assertEquals(Job.MINER, QuestManager.getInstance().generateQuest(Job.MINER).getJob());
    }
}
