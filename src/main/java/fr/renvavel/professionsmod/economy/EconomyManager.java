/*
 * Keeps player money balances, either in an in-memory map saved as JSON or by delegating to an
 * external faction economy reached through reflection. One instance is created lazily by
 * getInstance; init must run first, because it sets the data file path, clears the map and decides
 * which mode applies. In internal mode each successful change rewrites the whole file; in external
 * mode balance operations go to the provider and the local map and file stay untouched. Players
 * without a stored entry count as holding startingBalance.
 */
package fr.renvavel.professionsmod.economy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fr.renvavel.professionsmod.ProfessionsMod;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Gestionnaire économique avec intégration EarthKingdoms
 */
public class EconomyManager {

    private static EconomyManager INSTANCE;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Économie interne (fallback si EarthKingdoms n'est pas présent)
    private final Map<UUID, Double> playerBalances = new ConcurrentHashMap<>();
    /**
     * Null until init runs; while null, loading and saving do nothing.
     */
    private Path dataFile;

    // Configuration
    private boolean useExternalEconomy = false;
    private ExternalEconomyProvider externalProvider;
    /**
     * Returned for any player with no entry, without creating one, so changing it shifts every
     * such player's balance.
     */
    private double startingBalance = 100.0;
    private double maxBalance = 10_000_000.0;
    private String currencySymbol = "$";
    private String currencyName = "coins";

    // Interface pour fournisseur externe
    public interface ExternalEconomyProvider {
        /**
         * Each operation reports success as a boolean; the manager rejects non-positive add or
         * remove amounts and clamps setBalance amounts before delegating.
         */
        String getName();
        double getBalance(UUID playerId);
        boolean addMoney(UUID playerId, double amount);
        boolean removeMoney(UUID playerId, double amount);
        boolean setBalance(UUID playerId, double amount);
    }

    public static EconomyManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EconomyManager();
        }
        return INSTANCE;
    }

    public void init(MinecraftServer server) {
        dataFile = server.method_27050(class_5218.field_24188)
                .resolve("data")
                .resolve("rinprofessions")
                .resolve("economy.json");
        // Balances of a world opened earlier in this session are not this world's
        playerBalances.clear();

        // Essayer de connecter EarthKingdoms
        tryLoadExternalProvider();

        // The file is loaded only in internal mode; in external mode the cleared map stays empty
        // and is never saved.
        if (!useExternalEconomy) {
            loadBalances();
            ProfessionsMod.LOGGER.info("Economie interne activee");
        } else {
            ProfessionsMod.LOGGER.info("Economie externe detectee: " + externalProvider.getName());
        }
    }

    private void tryLoadExternalProvider() {
        // Only the presence of the API class is tested; when absent, externalProvider is left as
        // it was, but every caller also requires useExternalEconomy, which becomes false.
        try {
            // Tenter de détecter EarthKingdoms via réflexion
            Class.forName("com.earthkingdoms.ekfac.api.FactionEconomyAPI");
            externalProvider = new EarthKingdomsProvider();
            useExternalEconomy = true;
            ProfessionsMod.LOGGER.info("Integration EarthKingdoms detectee!");
        } catch (ClassNotFoundException e) {
            useExternalEconomy = false;
        }
    }

    // === API Publique ===

    public double getBalance(UUID playerId) {
        if (useExternalEconomy && externalProvider != null) {
            return externalProvider.getBalance(playerId);
        }
        // Unknown players read as startingBalance, 100.0 by default, without being stored.
        return playerBalances.getOrDefault(playerId, startingBalance);
    }

    public double getBalance(class_3222 player) {
        return getBalance(player.method_5667());
    }

    public boolean addMoney(UUID playerId, double amount) {
        // Zero or negative amounts are rejected in both modes, so addMoney never lowers a balance.
        if (amount <= 0) return false;

        if (useExternalEconomy && externalProvider != null) {
            return externalProvider.addMoney(playerId, amount);
        }

        double current = playerBalances.getOrDefault(playerId, startingBalance);
        // Credit is capped yet true is still returned: with the default cap, 9,999,990 plus 50
        // stores 10,000,000 and the extra 40 is dropped.
        double newBalance = Math.min(current + amount, maxBalance);
        playerBalances.put(playerId, newBalance);
        saveBalances();
        return true;
    }

    public boolean addMoney(class_3222 player, double amount) {
        return addMoney(player.method_5667(), amount);
    }

    public boolean removeMoney(UUID playerId, double amount) {
        if (amount <= 0) return false;

        if (useExternalEconomy && externalProvider != null) {
            return externalProvider.removeMoney(playerId, amount);
        }

        double current = playerBalances.getOrDefault(playerId, startingBalance);
        // No partial debit: a balance of 30 asked for 50 stays 30 and false is returned.
        if (current < amount) return false;

        playerBalances.put(playerId, current - amount);
        saveBalances();
        return true;
    }

    public boolean removeMoney(class_3222 player, double amount) {
        return removeMoney(player.method_5667(), amount);
    }

    public boolean setBalance(UUID playerId, double amount) {
        // Clamped into 0..maxBalance before either mode, e.g. -5 becomes 0.
        if (amount < 0) amount = 0;
        if (amount > maxBalance) amount = maxBalance;

        if (useExternalEconomy && externalProvider != null) {
            return externalProvider.setBalance(playerId, amount);
        }

        playerBalances.put(playerId, amount);
        saveBalances();
        return true;
    }

    public boolean hasEnough(UUID playerId, double amount) {
        return getBalance(playerId) >= amount;
    }

    public boolean hasEnough(class_3222 player, double amount) {
        return hasEnough(player.method_5667(), amount);
    }

    public boolean transfer(UUID from, UUID to, double amount) {
        // The debit happens before the credit, and a failed credit adds the amount back to the
        // sender. An amount of 0 passes hasEnough but fails removeMoney, so the transfer returns
        // false. In internal mode a positive credit always succeeds, so the rollback only runs
        // with an external provider.
        if (!hasEnough(from, amount)) return false;
        if (!removeMoney(from, amount)) return false;
        if (!addMoney(to, amount)) {
            // Rollback
            addMoney(from, amount);
            return false;
        }
        return true;
    }

    public boolean transfer(class_3222 from, class_3222 to, double amount) {
        return transfer(from.method_5667(), to.method_5667(), amount);
    }

    // === Aliases ===

    public boolean setMoney(UUID playerId, double amount) {
        return setBalance(playerId, amount);
    }

    public boolean setMoney(class_3222 player, double amount) {
        return setBalance(player.method_5667(), amount);
    }

    // === Formatage ===

    public String format(double amount) {
        // Two decimals after the symbol, e.g. 12.5 gives $12.50 with the default symbol;
        // String.format uses the JVM default locale, so the decimal separator may differ.
        return String.format("%s%.2f", currencySymbol, amount);
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    // === Configuration ===

    public void setStartingBalance(double amount) {
        // Changes only the default for players without an entry; stored balances stay as they are.
        this.startingBalance = amount;
    }

    public void setMaxBalance(double amount) {
        this.maxBalance = amount;
    }

    public void setCurrencySymbol(String symbol) {
        this.currencySymbol = symbol;
    }

    public void setCurrencyName(String name) {
        this.currencyName = name;
    }

    public boolean isUsingExternalEconomy() {
        return useExternalEconomy;
    }

    public String getProviderName() {
        if (useExternalEconomy && externalProvider != null) {
            return externalProvider.getName();
        }
        return "Professions Mod (interne)";
    }

    // === Persistance ===

    private void loadBalances() {
        // A missing file leaves the map as init cleared it, so every player starts from
        // startingBalance.
        if (dataFile == null || !Files.exists(dataFile)) return;

        try {
            String json = Files.readString(dataFile);
            Type type = new TypeToken<Map<String, Double>>(){}.getType();
            Map<String, Double> loaded = GSON.fromJson(json, type);

            if (loaded != null) {
                // The map is replaced only once the JSON parsed to a non-null map; keys that are
                // not valid UUID strings are skipped one by one instead of failing the load.
                playerBalances.clear();
                for (var entry : loaded.entrySet()) {
                    try {
                        UUID uuid = UUID.fromString(entry.getKey());
                        playerBalances.put(uuid, entry.getValue());
                    } catch (IllegalArgumentException ignored) {}
                }
            }
        } catch (IOException | JsonParseException e) {
            // Read or parse errors are logged and the map keeps its state from before this call.
            ProfessionsMod.LOGGER.error("Erreur chargement economies", e);
        }
    }

    public void saveBalances() {
        // Runs after each internal change, so the file holds the whole map; does nothing before
        // init or in external mode.
        if (dataFile == null || useExternalEconomy) return;

        try {
            Files.createDirectories(dataFile.getParent());
            // UUID keys become strings so the file has the shape loadBalances reads back.
            Map<String, Double> toSave = new ConcurrentHashMap<>();
            for (var entry : playerBalances.entrySet()) {
                toSave.put(entry.getKey().toString(), entry.getValue());
            }
            Files.writeString(dataFile, GSON.toJson(toSave));
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Erreur sauvegarde economies", e);
        }
    }

    public void shutdown() {
        if (!useExternalEconomy) {
            saveBalances();
        }
    }

    // === Provider EarthKingdoms ===

    private static class EarthKingdomsProvider implements ExternalEconomyProvider {

        /**
         * Stays null if the constructor's lookup failed; each method below then lands in its catch
         * and returns 0 or false.
         */
        private Object apiInstance;

        public EarthKingdomsProvider() {
            try {
                Class<?> apiClass = Class.forName("com.earthkingdoms.ekfac.api.FactionEconomyAPI");
                java.lang.reflect.Method getInstance = apiClass.getMethod("getInstance");
                // getInstance is invoked as a static method, hence the null receiver.
                apiInstance = getInstance.invoke(null);
            } catch (Exception e) {
                ProfessionsMod.LOGGER.error("Erreur initialisation EarthKingdoms provider", e);
            }
        }

        @Override
        public String getName() {
            return "EarthKingdoms";
        }

        @Override
        public double getBalance(UUID playerId) {
            try {
                // Each call looks the method up by name and signature, passing the player id and
                // the fixed string "Unknown" as the second argument.
                java.lang.reflect.Method method = apiInstance.getClass()
                        .getMethod("getPlayerBalance", UUID.class, String.class);
                // Any failure, including a missing method or a non-double result, reads as a
                // balance of 0, indistinguishable from an empty account.
                return (double) method.invoke(apiInstance, playerId, "Unknown");
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public boolean addMoney(UUID playerId, double amount) {
            try {
                java.lang.reflect.Method method = apiInstance.getClass()
                        .getMethod("addPlayerMoney", UUID.class, String.class, double.class);
                // Any exception becomes false, so the manager reports a failed credit and transfer
                // adds the debit back.
                return (boolean) method.invoke(apiInstance, playerId, "Unknown", amount);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean removeMoney(UUID playerId, double amount) {
            try {
                java.lang.reflect.Method method = apiInstance.getClass()
                        .getMethod("removePlayerMoney", UUID.class, String.class, double.class);
                return (boolean) method.invoke(apiInstance, playerId, "Unknown", amount);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean setBalance(UUID playerId, double amount) {
            try {
                java.lang.reflect.Method method = apiInstance.getClass()
                        .getMethod("setPlayerBalance", UUID.class, String.class, double.class);
                return (boolean) method.invoke(apiInstance, playerId, "Unknown", amount);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
