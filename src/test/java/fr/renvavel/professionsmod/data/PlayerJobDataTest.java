/*
 * Checks PlayerJobData's JSON persistence. One test fills every kind of value, writes it with
 * toJson and reads it back with fromJson under the same id. The other feeds fromJson broken or
 * partly unknown JSON and expects usable data back rather than a failure. The asserts also fix the
 * defaults a reader falls back to, such as level 1 for a job that was never touched.
 */
package fr.renvavel.professionsmod.data;

import static org.junit.jupiter.api.Assertions.*;

import fr.renvavel.professionsmod.discipline.Discipline;
import fr.renvavel.professionsmod.job.Job;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class PlayerJobDataTest {

    private final UUID id = UUID.randomUUID();

    @Test
    void jsonRoundTripKeepsEverything() {
        PlayerJobData data = new PlayerJobData(id);
        data.setMainJob(Job.HUNTER);
        data.getProgress(Job.HUNTER).setLevel(7);
        data.getProgress(Job.HUNTER).setXp(42);
        data.getDisciplineProgress(Discipline.HUNTER_SLAYER).unlock();
        data.addTotalXpEarned(900);
        data.addTotalMoneyEarned(12.9);
        data.incrementQuestsCompleted();

        PlayerJobData back = PlayerJobData.fromJson(id, data.toJson());
        assertEquals(Job.HUNTER, back.getMainJob());
        assertEquals(7, back.getLevel(Job.HUNTER));
        assertEquals(42, back.getXp(Job.HUNTER));
        assertEquals(1, back.getLevel(Job.MINER));
        assertTrue(back.hasDiscipline(Discipline.HUNTER_SLAYER));
        assertFalse(back.hasDiscipline(Discipline.MINER_PROSPECTOR));
        assertEquals(900, back.getTotalXpEarned());
        // The 12.9 added comes back as 12, so the test expects the money total to drop its
        // fraction.
        assertEquals(12, back.getTotalMoneyEarned());
        assertEquals(1, back.getQuestsCompleted());
        // 10 is expected with the hunter at 7 and every other job at its default level.
        assertEquals(10, back.getTotalLevel());
    }

    @Test
    void badInputGivesFreshOrPartialData() {
        // Text that does not parse still yields an object, just one with no main job.
        assertNull(PlayerJobData.fromJson(id, "{not json").getMainJob());
        // an unknown main job or an unreadable stat loses only that value
        PlayerJobData kept = PlayerJobData.fromJson(id,
                "{\"mainJob\":\"WIZARD\",\"jobs\":{\"MINER\":{\"level\":9}},\"stats\":{\"totalXpEarned\":\"x\"}}");
        assertNull(kept.getMainJob());
        assertEquals(9, kept.getLevel(Job.MINER));
        // an unknown job entry is skipped, missing fields take their defaults
        PlayerJobData partial = PlayerJobData.fromJson(id, "{\"jobs\":{\"WIZARD\":{\"level\":5},\"FARMER\":{\"xp\":30}}}");
        assertEquals(1, partial.getLevel(Job.FARMER));
        assertEquals(30, partial.getXp(Job.FARMER));
    }
}
