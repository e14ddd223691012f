// Stand-in of the EarthKingdoms mod's faction economy API (another mod, not served): player balances
// held in memory. Packed in its own jar (classifier earthkingdoms), off the class path of the normal start.
package com.earthkingdoms.ekfac.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FactionEconomyAPI {
    private static final FactionEconomyAPI INSTANCE = new FactionEconomyAPI();

    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    public static FactionEconomyAPI getInstance() {
        return INSTANCE;
    }

    public double getPlayerBalance(UUID playerId, String playerName) {
        return balances.getOrDefault(playerId, 0.0);
    }

    public boolean addPlayerMoney(UUID playerId, String playerName, double amount) {
        if (amount <= 0) return false;
        balances.merge(playerId, amount, Double::sum);
        return true;
    }

    /** No overdraft: refused when the balance does not cover the amount. */
    public boolean removePlayerMoney(UUID playerId, String playerName, double amount) {
        double balance = getPlayerBalance(playerId, playerName);
        if (amount <= 0 || balance < amount) return false;
        balances.put(playerId, balance - amount);
        return true;
    }

    public boolean setPlayerBalance(UUID playerId, String playerName, double amount) {
        if (amount < 0) return false;
        balances.put(playerId, amount);
        return true;
    }
}
