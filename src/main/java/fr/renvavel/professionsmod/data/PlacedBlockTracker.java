package fr.renvavel.professionsmod.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fr.renvavel.professionsmod.ProfessionsMod;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks blocks placed by players to prevent XP farming exploits.
 * Entries are keyed by dimension and position and persisted as JSON.
 */
public class PlacedBlockTracker {

    private static PlacedBlockTracker INSTANCE;
    /**
     * Pretty printing keeps the file readable, at the cost of size with up to 100,000 entries.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Map of "dimension:x,y,z" -> placer UUID
    private final Map<String, UUID> placedBlocks = new ConcurrentHashMap<>();

    // Maximum number of tracked blocks to prevent memory issues
    private static final int MAX_TRACKED_BLOCKS = 100000;

    private MinecraftServer server;
    private Path dataPath;

    private PlacedBlockTracker() {}

    public static PlacedBlockTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlacedBlockTracker();
        }
        return INSTANCE;
    }

    /**
     * Initialize the tracker with server reference for saving
     */
    public void init(MinecraftServer server) {
        this.server = server;
        // The file is placed_blocks.json under data/rinprofessions, below the directory
        // method_27050 returns for field_24188.
        this.dataPath = server.method_27050(class_5218.field_24188)
                .resolve("data")
                .resolve("rinprofessions")
                .resolve("placed_blocks.json");
        // Loading replaces the in-memory entries only when the file exists and parses into a map.
        load();
    }

    /**
     * Track a block placed by a player
     * @param world The world (for dimension tracking)
     * @param pos The block position
     * @param playerId The player who placed it
     */
    public void trackPlacedBlock(class_1937 world, class_2338 pos, UUID playerId) {
        // Nothing is tracked when world.method_8608() is true.
        if (world.method_8608()) return;

        String key = createKey(world, pos);

        // Cleanup if too many blocks tracked
        if (placedBlocks.size() >= MAX_TRACKED_BLOCKS) {
            // Remove 10% of the entries, in map iteration order
            Iterator<String> iterator = placedBlocks.keySet().iterator();
            // At the cap of 100,000, up to 10,000 entries are removed before the insert, leaving
            // 90,001 after put. ConcurrentHashMap iterates in hash order, not insertion order, so
            // the removed entries are not the oldest.
            int toRemove = MAX_TRACKED_BLOCKS / 10;
            while (toRemove > 0 && iterator.hasNext()) {
                iterator.next();
                iterator.remove();
                toRemove--;
            }
            ProfessionsMod.LOGGER.debug("Cleaned up placed block tracker, removed {} entries", MAX_TRACKED_BLOCKS / 10);
        }

        // Placing again at the same key overwrites the earlier placer, so the size does not grow.
        placedBlocks.put(key, playerId);
    }

    /**
     * Check if a block was placed by any player
     * @return true if the block was tracked as player-placed
     */
    public boolean wasBlockPlaced(class_1937 world, class_2338 pos) {
        String key = createKey(world, pos);
        return placedBlocks.containsKey(key);
    }

    /**
     * Check if a block was placed by a specific player
     */
    public boolean wasBlockPlacedBy(class_1937 world, class_2338 pos, UUID playerId) {
        String key = createKey(world, pos);
        UUID placer = placedBlocks.get(key);
        // An untracked position has a null placer and always yields false.
        return placer != null && placer.equals(playerId);
    }

    /**
     * Get the player who placed this block (if tracked)
     */
    public UUID getBlockPlacer(class_1937 world, class_2338 pos) {
        String key = createKey(world, pos);
        // Null when the position is not tracked.
        return placedBlocks.get(key);
    }

    /**
     * Remove tracking for a block (when it breaks)
     */
    public void untrackBlock(class_1937 world, class_2338 pos) {
        String key = createKey(world, pos);
        placedBlocks.remove(key);
    }

    /**
     * Create a unique key for a block position
     */
    private String createKey(class_1937 world, class_2338 pos) {
        String dimension = world.method_27983().method_29177().toString();
        // The key is the dimension string, a colon, then x,y,z. For example, coordinates 10, 64,
        // -5 end the key with ":10,64,-5". Equal coordinates in different dimensions give
        // different keys as long as the dimension strings differ.
        return dimension + ":" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
    }

    /**
     * Save tracked blocks to disk
     */
    public void save() {
        // Before init there is no path, so saving does nothing.
        if (dataPath == null) return;

        try {
            // Create directories if needed
            Files.createDirectories(dataPath.getParent());

            // Convert to serializable format
            Map<String, String> serializable = new HashMap<>();
            for (Map.Entry<String, UUID> entry : placedBlocks.entrySet()) {
                // UUIDs are stored as strings so that load can read them back with
                // UUID.fromString.
                serializable.put(entry.getKey(), entry.getValue().toString());
            }

            String json = GSON.toJson(serializable);
            // Files.writeString creates or truncates the file, so each save fully replaces the
            // previous contents.
            Files.writeString(dataPath, json);
            ProfessionsMod.LOGGER.debug("Saved {} placed block entries", placedBlocks.size());
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Failed to save placed block data", e);
        }
    }

    /**
     * Load tracked blocks from disk
     */
    public void load() {
        // A missing file leaves the current entries untouched.
        if (dataPath == null || !Files.exists(dataPath)) return;

        try {
            String json = Files.readString(dataPath);
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // Gson returns null for empty input; in that case the current entries are kept.
            Map<String, String> loaded = GSON.fromJson(json, type);

            if (loaded != null) {
                placedBlocks.clear();
                for (Map.Entry<String, String> entry : loaded.entrySet()) {
                    try {
                        // An entry with an unparseable UUID is dropped and not counted in the
                        // logged total.
                        placedBlocks.put(entry.getKey(), UUID.fromString(entry.getValue()));
                    } catch (IllegalArgumentException e) {
                        // Skip invalid UUID entries
                    }
                }
                ProfessionsMod.LOGGER.info("Loaded {} placed block entries", placedBlocks.size());
            }
        } catch (IOException | JsonParseException e) {
            ProfessionsMod.LOGGER.error("Failed to load placed block data", e);
        }
    }

    /**
     * Clear all tracked blocks
     */
    public void clear() {
        // Save before clearing to preserve data
        save();
        // The file still holds the entries cleared here, so a later load brings them back.
        placedBlocks.clear();
    }

    /**
     * Get the number of tracked blocks
     */
    public int getTrackedCount() {
        return placedBlocks.size();
    }
}
