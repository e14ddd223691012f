/*
 * Tests JobProgress's level-up arithmetic. Xp added past a level's cost rolls over into further
 * levels, each level costing the base times the level as the asserts show, and levelling stops at
 * 100.
 */
package fr.renvavel.professionsmod.job;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JobProgressTest {

    @Test
    void levelsUpSeveralTimesAndCarriesTheRestOver() {
        JobProgress progress = new JobProgress();
        assertFalse(progress.addXp(99, 100));
        assertEquals(1, progress.getLevel());
        // 99 + 251 = 350: level 1 costs 100, level 2 costs 200, 50 is left at level 3
        assertTrue(progress.addXp(251, 100));
        assertEquals(3, progress.getLevel());
        assertEquals(50, progress.getXp());
        assertEquals(300, progress.getXpForNextLevel(100));
    }

    @Test
    void stopsRisingAtLevelOneHundred() {
        JobProgress progress = new JobProgress(99, 0);
        // At level 99 with base 10, 990 xp reaches level 100 and the other 5000 stay as xp.
        assertTrue(progress.addXp(99 * 10 + 5000, 10));
        assertEquals(100, progress.getLevel());
        assertEquals(5000, progress.getXp());
        assertFalse(progress.addXp(100_000, 10));
        assertEquals(100, progress.getLevel());
    }
}
