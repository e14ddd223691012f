package fr.renvavel.professionsmod.data;

import fr.renvavel.professionsmod.ProfessionsMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Gestionnaire global des donnees des joueurs
 */
public class PlayerJobDataManager {

    /**
     * One cache shared by all callers; it holds every player loaded until unload or clear.
     */
    private static final Map<UUID, PlayerJobData> playerData = new ConcurrentHashMap<>();
    private static Path dataDirectory;

    /**
     * Initialise le gestionnaire avec le repertoire de donnees
     */
    public static void init(MinecraftServer server) {
        // Each player is stored as <uuid>.json in data/rinprofessions/players.
        dataDirectory = server.method_27050(class_5218.field_24188)
                .resolve("data")
                .resolve("rinprofessions")
                .resolve("players");
        try {
            // A failure is only logged; later writes into the directory then fail and log on their
            // own.
            Files.createDirectories(dataDirectory);
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Failed to create data directory", e);
        }
    }

    /**
     * Obtient les donnees d'un joueur (cree si inexistant)
     */
    public static PlayerJobData getOrCreate(class_3222 player) {
        return getOrCreate(player.method_5667());
    }

    /**
     * Obtient les donnees d'un joueur par UUID (cree si inexistant)
     */
    public static PlayerJobData getOrCreate(UUID playerId) {
        // Disk is read at most once per uncached id. The load runs inside the mapping function, so
        // the file is read while the map holds that key's bin.
        return playerData.computeIfAbsent(playerId, id -> {
            // Essayer de charger depuis le fichier
            PlayerJobData data = load(id);
            // A missing file, an uninitialized directory or a read error all give fresh default
            // data.
            return data != null ? data : new PlayerJobData(id);
        });
    }

    /**
     * Obtient les donnees d'un joueur (retourne null si inexistant)
     */
    public static PlayerJobData get(UUID playerId) {
        // Never reads disk; returns null for any player not in the cache.
        return playerData.get(playerId);
    }

    /**
     * Charge les donnees d'un joueur depuis le fichier
     */
    public static void load(class_3222 player) {
        UUID playerId = player.method_5667();
        PlayerJobData data = load(playerId);
        if (data == null) {
            data = new PlayerJobData(playerId);
        }
        // Unlike getOrCreate, this always replaces the cached entry with the disk copy, so changes
        // not yet saved are discarded.
        playerData.put(playerId, data);
    }

    /**
     * Charge depuis le fichier JSON
     */
    private static PlayerJobData load(UUID playerId) {
        if (dataDirectory == null) {
            return null;
        }

        Path playerFile = dataDirectory.resolve(playerId.toString() + ".json");
        if (Files.exists(playerFile)) {
            try {
                String json = Files.readString(playerFile);
                // fromJson never returns null; unparseable content yields defaults.
                return PlayerJobData.fromJson(playerId, json);
            } catch (IOException e) {
                ProfessionsMod.LOGGER.error("Failed to load player data for " + playerId, e);
            }
        }
        return null;
    }

    /**
     * Sauvegarde les donnees d'un joueur
     */
    public static void save(class_3222 player) {
        save(player.method_5667());
    }

    /**
     * Sauvegarde les donnees d'un joueur par UUID
     */
    public static void save(UUID playerId) {
        // Only cached players are written, and nothing is written before init.
        PlayerJobData data = playerData.get(playerId);
        if (data == null || dataDirectory == null) {
            return;
        }

        Path playerFile = dataDirectory.resolve(playerId.toString() + ".json");
        try {
            // Overwrites the whole player file with the current state.
            Files.writeString(playerFile, data.toJson());
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Failed to save player data for " + playerId, e);
        }
    }

    /**
     * Sauvegarde toutes les donnees
     */
    public static void saveAll() {
        for (UUID playerId : playerData.keySet()) {
            save(playerId);
        }
    }

    /**
     * Decharge les donnees d'un joueur (sauvegarde + supprime du cache)
     */
    public static void unload(class_3222 player) {
        // Saving before removal makes sure the cached data reaches disk before it is dropped.
        save(player);
        playerData.remove(player.method_5667());
    }

    /**
     * Sauvegarde puis vide toutes les donnees
     */
    public static void clear() {
        saveAll();
        playerData.clear();
    }

    /**
     * Obtient toutes les donnees, y compris celles presentes uniquement sur le disque
     */
    public static Map<UUID, PlayerJobData> getAllData() {
        // As a side effect, every player file not yet cached is loaded and stays in the cache.
        loadAllFromDisk();
        // The map is a copy, but the PlayerJobData values are the same objects held in the cache.
        return new ConcurrentHashMap<>(playerData);
    }

    /**
     * Charge tous les fichiers de joueurs depuis le disque
     */
    private static void loadAllFromDisk() {
        if (dataDirectory == null || !Files.exists(dataDirectory)) {
            return;
        }

        try (Stream<Path> files = Files.list(dataDirectory)) {
            files
                    .filter(path -> path.toString().endsWith(".json"))
                    .forEach(path -> {
                        try {
                            String filename = path.getFileName().toString();
                            // replace removes every ".json" in the name; a name that is not a UUID
                            // throws and the file is skipped.
                            String uuidStr = filename.replace(".json", "");
                            UUID playerId = UUID.fromString(uuidStr);
                            
                            // Charger seulement si pas deja en memoire
                            if (!playerData.containsKey(playerId)) {
                                String json = Files.readString(path);
                                PlayerJobData data = PlayerJobData.fromJson(playerId, json);
                                if (data != null) {
                                    playerData.put(playerId, data);
                                }
                            }
                        } catch (Exception e) {
                            // Ignorer les fichiers invalides
                            ProfessionsMod.LOGGER.debug("Skipping invalid player file: " + path);
                        }
                    });
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Failed to load all player data", e);
        }
    }
}
