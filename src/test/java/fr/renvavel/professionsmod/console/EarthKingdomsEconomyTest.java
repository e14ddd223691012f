/*
 * Runs a session with an external economy on the class path. It checks that balances, payments,
 * admin removals and quest money all go through it, and that the internal economy is never
 * activated.
 */
package fr.renvavel.professionsmod.console;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Runs with the EarthKingdoms stand-in on the class path (see the surefire setup in pom.xml). */
class EarthKingdomsEconomyTest extends ConsoleTest {

    @Test
    void balancesPaymentsAndQuestMoneyGoThroughEarthKingdoms() throws IOException {
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/rinprofessions.yml"),
                "quest_types: {miner: [{id: stone, min_amount: 1, max_amount: 1, money_reward: 9}]}\n");
        // Steve starts at $0.00 here, not $100.00. After the set to 50, paying 80 fails and paying
        // 30 leaves 20, and the quest's 9 brings him to 29. Alex ends with 30 − 10 = 20.
        String out = run("join Steve", "join Alex", "Steve /job money", "/job admin money set Steve 50",
                "Steve /job pay Alex 80", "Steve /job pay Alex 30", "/job admin money remove Alex 10",
                "Steve /job quest accept miner", "Steve break stone", "Steve /job money", "Alex /job money");
        assertHas(out, "Economie externe detectee: EarthKingdoms", "[Steve] chat: Your balance: $0.00",
                "[Steve] error: You don't have enough money.", "[Steve] chat: Your balance: $29.00",
                "[Alex] chat: Your balance: $20.00");
        assertLacks(out, "Economie interne activee");
    }
}
