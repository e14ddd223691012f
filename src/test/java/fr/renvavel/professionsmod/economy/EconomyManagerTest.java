/*
 * Tests the balance rules of the EconomyManager singleton. Amounts of zero or less are refused,
 * and so is a removal beyond the balance. Set and add keep the balance within 0 to 10,000,000, and
 * a transfer succeeds only when the sender can cover it, moving the amount from one balance to the
 * other.
 */
package fr.renvavel.professionsmod.economy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class EconomyManagerTest {

    private final EconomyManager economy = EconomyManager.getInstance();
    private final UUID alice = UUID.randomUUID();
    private final UUID bob = UUID.randomUUID();

    @Test
    void balancesStayWithinTheirLimits() {
        // A new id starts at 100, and the instance is shared, so each test uses its own random
        // ids.
        assertEquals(100.0, economy.getBalance(alice));
        assertFalse(economy.addMoney(alice, 0));
        assertFalse(economy.removeMoney(alice, -5));
        assertFalse(economy.removeMoney(alice, 100.01));
        assertTrue(economy.removeMoney(alice, 100));
        assertEquals(0.0, economy.getBalance(alice));
        // set is clamped to 0..max, add is capped at max
        economy.setBalance(alice, -20);
        assertEquals(0.0, economy.getBalance(alice));
        economy.setBalance(alice, 9_999_950);
        assertTrue(economy.addMoney(alice, 100));
        // 9,999,950 + 100 would pass 10,000,000, yet the add still reports success and stops at
        // the cap.
        assertEquals(10_000_000.0, economy.getBalance(alice));
        economy.setBalance(alice, 1e12);
        assertEquals(10_000_000.0, economy.getBalance(alice));
    }

    @Test
    void transferNeedsEnoughMoney() {
        assertFalse(economy.transfer(alice, bob, 150));
        assertTrue(economy.transfer(alice, bob, 60));
        assertEquals(40.0, economy.getBalance(alice));
        assertEquals(160.0, economy.getBalance(bob));
        assertEquals("$12.50", economy.format(12.5));
    }
}
