/*
 * Tests QuestManager against the config file and across worlds. The first test points the game
 * directory at a temporary folder, writes a rinprofessions.yml with one hunter quest type and
 * reloads ModConfig. It then checks that generated quests stay in the file's amount range, scale
 * their rewards by amount over the minimum and expire after the configured hours. The second test
 * starts a server, accepts a quest for a player, then starts another server in a different folder
 * and expects that player to hold no quests there.
 */
package fr.renvavel.professionsmod.jobboard;

import static org.junit.jupiter.api.Assertions.*;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;

import com.mojang.authlib.GameProfile;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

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
        // Amounts are drawn at random, so twenty draws exercise the range.
        for (int i = 0; i < 20; i++) {
            Quest quest = QuestManager.getInstance().generateQuest(Job.HUNTER);
            assertEquals(QuestType.KILL_CREEPER, quest.getType());
            int amount = quest.getTargetAmount();
            assertTrue(amount >= 4 && amount <= 8, "amount " + amount);
            // Rewards scale by amount over min_amount: amount 6 gives 10 × 1.5 × 2.0 = 30 xp and
            // 30 × 1.5 = 45 money.
            assertEquals((int) (10 * (amount / 4f) * 2.0), quest.getXpReward());
            assertEquals((int) (30 * (amount / 4f)), quest.getMoneyReward());
            long left = quest.getExpiresAt() - System.currentTimeMillis();
            // Two hours is 7,200,000 ms, and the lower bound leaves 100 seconds of slack for the
            // loop and timing.
            assertTrue(left > 7_100_000 && left <= 7_200_000);
        }
        // jobs the file leaves out get the built-in quests of their own job
        assertEquals(Job.MINER, QuestManager.getInstance().generateQuest(Job.MINER).getJob());
    }

    @Test
    void aWorldOpenedLaterHoldsOnlyItsOwnQuests(@TempDir Path otherRunDir) {
        FabricLoader.getInstance().setGameDir(runDir);
        ModConfig.reload();
        MinecraftServer first = new MinecraftServer(runDir, new PrintStream(OutputStream.nullOutputStream()));
        QuestManager quests = QuestManager.getInstance();
        quests.init(first);
        class_3222 steve = new class_3222(first.world, new GameProfile(UUID.randomUUID(), "Steve"));
        assertTrue(quests.acceptQuest(steve, Job.MINER));
        quests.init(new MinecraftServer(otherRunDir, new PrintStream(OutputStream.nullOutputStream())));
        assertTrue(quests.getPlayerQuests(steve.method_5667()).isEmpty());
    }
}
