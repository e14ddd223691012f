/*
 * Tests how the shared BoostManager combines a player's boost with the global one, and that boosts
 * stop counting once they expire.
 */
package fr.renvavel.professionsmod.boost;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BoostManagerTest {

    /**
     * The singleton outlives each test, so player boosts go to a fresh random UUID and clear()
     * removes the global boost afterwards.
     */
    private final BoostManager boosts = BoostManager.getInstance();
    private final UUID player = UUID.randomUUID();

    @AfterEach
    void clear() {
        boosts.removeGlobalBoost();
    }

    @Test
    void playerAndGlobalBoostsMultiply() {
        assertEquals(1.0, boosts.getMultiplier(player));
        boosts.setPlayerBoost(player, 2.0, 30);
        boosts.setGlobalBoost(1.5, -1);
        // The player's 2.0 times the global 1.5 gives 3.0, while a player without a boost gets the
        // global 1.5 alone.
        assertEquals(3.0, boosts.getMultiplier(player));
        assertEquals(1.5, boosts.getMultiplier(UUID.randomUUID()));
        assertTrue(boosts.getGlobalBoost().isPermanent());
        boosts.removePlayerBoost(player);
        assertEquals(1.5, boosts.getMultiplier(player));
    }

    @Test
    void expiredBoostsNoLongerCount() throws InterruptedException {
        // A duration of 0 followed by the 5 ms sleep makes both boosts expire, which leaves the
        // neutral multiplier of 1.0.
        boosts.setPlayerBoost(player, 4.0, 0);
        boosts.setGlobalBoost(2.0, 0);
        Thread.sleep(5);
        assertEquals(1.0, boosts.getMultiplier(player));
        assertNull(boosts.getPlayerBoost(player));
        assertFalse(boosts.hasActiveBoost(player));
    }
}
