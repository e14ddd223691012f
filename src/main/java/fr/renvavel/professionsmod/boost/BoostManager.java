package fr.renvavel.professionsmod.boost;

import fr.renvavel.professionsmod.ProfessionsMod;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

/**
 * Gère les multiplicateurs XP individuels et globaux
 */
public class BoostManager {

    private static BoostManager INSTANCE;

    // Map UUID -> boost individuel
    private final Map<UUID, BoostEntry> playerBoosts = new ConcurrentHashMap<>();

    // Boost global (s'applique à tous)
    private BoostEntry globalBoost = null;

    /**
     * Entrée de boost avec multiplicateur et expiration
     */
    public static class BoostEntry {
        public final double multiplier;
        /**
         * Absolute epoch milliseconds from System.currentTimeMillis. Only -1 means permanent; any
         * other value is a deadline, so other negative values are already expired.
         */
        public final long expiresAt; // Timestamp en ms, -1 = permanent

        public BoostEntry(double multiplier, long expiresAt) {
            this.multiplier = multiplier;
            this.expiresAt = expiresAt;
        }

        public boolean isPermanent() {
            return expiresAt == -1;
        }

        public boolean isExpired() {
            // Expiry is strict: the entry still counts as active during the millisecond equal to
            // expiresAt.
            return !isPermanent() && System.currentTimeMillis() > expiresAt;
        }

        public String getRemainingTime() {
            if (isPermanent()) return "Permanent";
            long remaining = expiresAt - System.currentTimeMillis();
            // Covers an entry that is past its deadline but has not yet been purged from the
            // manager.
            if (remaining <= 0) return "Expire";

            // Integer division truncates. For example, 5,399,000 ms left gives "1h 29m", and
            // anything under one minute shows "0m".
            long hours = remaining / (1000 * 60 * 60);
            long minutes = (remaining / (1000 * 60)) % 60;

            if (hours > 0) {
                return hours + "h " + minutes + "m";
            }
            return minutes + "m";
        }
    }

    public static BoostManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BoostManager();
        }
        return INSTANCE;
    }

    /**
     * Obtient le multiplicateur total pour un joueur
     * (boost individuel × boost global)
     */
    public double getMultiplier(class_3222 player) {
        return getMultiplier(player.method_5667());
    }

    /**
     * Obtient le multiplicateur total pour un UUID
     */
    public double getMultiplier(UUID playerId) {
        // Boosts combine by product: global x2 with individual x1.5 gives x3. With neither boost
        // active the result is the neutral 1.0.
        double multiplier = 1.0;

        // Boost global
        if (globalBoost != null) {
            // Reading the multiplier also purges an expired global boost, so this getter changes
            // state and logs the expiry once.
            if (globalBoost.isExpired()) {
                globalBoost = null;
                ProfessionsMod.LOGGER.info("Global XP boost expired");
            } else {
                multiplier *= globalBoost.multiplier;
            }
        }

        // Boost individuel
        BoostEntry playerBoost = playerBoosts.get(playerId);
        if (playerBoost != null) {
            if (playerBoost.isExpired()) {
                // The expired individual entry is dropped here as well, so later calls skip it.
                playerBoosts.remove(playerId);
                ProfessionsMod.LOGGER.debug("Player boost expired for {}", playerId);
            } else {
                multiplier *= playerBoost.multiplier;
            }
        }

        return multiplier;
    }

    /**
     * Définit un boost individuel
     * @param playerId UUID du joueur
     * @param multiplier Multiplicateur (ex: 2.0 = x2)
     * @param durationMinutes Durée en minutes (négatif = permanent)
     */
    public void setPlayerBoost(UUID playerId, double multiplier, int durationMinutes) {
        // Any negative duration becomes the -1 permanent marker. 60L keeps the math in long, so 90
        // minutes gives 5,400,000 ms without int overflow. Zero expires right after the current
        // millisecond.
        long expiresAt = durationMinutes < 0 ? -1 :
                System.currentTimeMillis() + (durationMinutes * 60L * 1000L);
        // Replaces any earlier boost for this player; boosts do not stack.
        playerBoosts.put(playerId, new BoostEntry(multiplier, expiresAt));
        ProfessionsMod.LOGGER.info("Set player boost x{} for {} {}",
                multiplier, playerId,
                durationMinutes < 0 ? "(permanent)" : "for " + durationMinutes + " minutes");
    }

    /**
     * Supprime le boost individuel d'un joueur
     */
    public void removePlayerBoost(UUID playerId) {
        playerBoosts.remove(playerId);
    }

    /**
     * Obtient le boost individuel d'un joueur (ou null)
     */
    public BoostEntry getPlayerBoost(UUID playerId) {
        BoostEntry entry = playerBoosts.get(playerId);
        if (entry != null && entry.isExpired()) {
            playerBoosts.remove(playerId);
            return null;
        }
        return entry;
    }

    /**
     * Définit le boost global
     * @param multiplier Multiplicateur (ex: 2.0 = x2)
     * @param durationMinutes Durée en minutes (négatif = permanent)
     */
    public void setGlobalBoost(double multiplier, int durationMinutes) {
        long expiresAt = durationMinutes < 0 ? -1 :
                System.currentTimeMillis() + (durationMinutes * 60L * 1000L);
        // Replaces the current global boost; boosts do not stack.
        this.globalBoost = new BoostEntry(multiplier, expiresAt);
        ProfessionsMod.LOGGER.info("Set global boost x{} {}",
                multiplier,
                durationMinutes < 0 ? "(permanent)" : "for " + durationMinutes + " minutes");
    }

    /**
     * Supprime le boost global
     */
    public void removeGlobalBoost() {
        this.globalBoost = null;
        ProfessionsMod.LOGGER.info("Removed global boost");
    }

    /**
     * Obtient le boost global actuel (ou null)
     */
    public BoostEntry getGlobalBoost() {
        if (globalBoost != null && globalBoost.isExpired()) {
            globalBoost = null;
        }
        return globalBoost;
    }

    /**
     * Vérifie si un joueur a un boost actif (individuel ou global)
     */
    public boolean hasActiveBoost(UUID playerId) {
        // Both getters purge expired entries, so this check also cleans up.
        return getPlayerBoost(playerId) != null || getGlobalBoost() != null;
    }

    /**
     * Nettoie les boosts expirés
     */
    public void cleanupExpired() {
        // Sweeps expired entries that are never read again, which the lazy purges in the getters
        // would otherwise keep.
        playerBoosts.entrySet().removeIf(entry -> entry.getValue().isExpired());
        if (globalBoost != null && globalBoost.isExpired()) {
            globalBoost = null;
        }
    }
}
