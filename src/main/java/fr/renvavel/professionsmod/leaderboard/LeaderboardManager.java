/*
 * Builds top-N rankings of players from stored job data and sends them to a player as chat lines.
 * Each ranking starts with every online player, then adds each stored player who is not online,
 * naming offline players through the server's profile cache. It then sorts the entries highest
 * first by a long value and cuts the list to the limit. showLeaderboard picks the ranking by
 * LeaderboardType with a fixed limit of ten and hands it to displayLeaderboard, which formats
 * ranks, medals and a footer giving the viewer's own place. The money ranking follows the same
 * path but reads live balances for online players and lifetime earnings for offline ones.
 */
package fr.renvavel.professionsmod.leaderboard;

import com.mojang.authlib.GameProfile;

import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.economy.EconomyManager;
import fr.renvavel.professionsmod.job.Job;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3312;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * Manages leaderboard data for various statistics.
 */
public class LeaderboardManager {
    
    /**
     * Created by the first getInstance call and reused by every later one. The class holds no
     * other state, so every ranking is recomputed on each request.
     */
    private static LeaderboardManager INSTANCE;
    
    public static LeaderboardManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LeaderboardManager();
        }
        return INSTANCE;
    }
    
    /**
     * Leaderboard types
     */
    public enum LeaderboardType {
        /**
         * Each constant pairs the translation key used as the leaderboard title with the color
         * applied to the header line in displayLeaderboard.
         */
        TOTAL_LEVEL("leaderboard.professionsmod.total_level", class_124.field_1065),  // Gold
        JOB_LEVEL("leaderboard.professionsmod.job_level", class_124.field_1060),       // Green
        MONEY("leaderboard.professionsmod.money", class_124.field_1054),               // Yellow
        XP_EARNED("leaderboard.professionsmod.xp_earned", class_124.field_1075),       // Aqua
        QUESTS_COMPLETED("leaderboard.professionsmod.quests_completed", class_124.field_1076); // Light Purple
        
        private final String translationKey;
        private final class_124 color;
        
        LeaderboardType(String translationKey, class_124 color) {
            this.translationKey = translationKey;
            this.color = color;
        }
        
        public String getTranslationKey() { return translationKey; }
        public class_124 getColor() { return color; }
    }
    
    /**
     * Leaderboard entry
     */
    public static class LeaderboardEntry {
        private final UUID playerId;
        private final String playerName;
        /**
         * Sort key of the ranking, compared highest first.
         */
        private final long value;
        /**
         * Display text is built once with the entry, so the list can show "Lv 12" or a money
         * string while sorting on the raw number.
         */
        private final String formattedValue;
        
        public LeaderboardEntry(UUID playerId, String playerName, long value, String formattedValue) {
            this.playerId = playerId;
            this.playerName = playerName;
            this.value = value;
            this.formattedValue = formattedValue;
        }
        
        public UUID getPlayerId() { return playerId; }
        public String getPlayerName() { return playerName; }
        public long getValue() { return value; }
        public String getFormattedValue() { return formattedValue; }
    }
    
    /**
     * Gets the top players by total player level.
     */
    public List<LeaderboardEntry> getTopTotalLevel(MinecraftServer server, int limit) {
        // Total level is widened to long to fit the shared extractor, and a level of 42 is shown
        // as "Lv 42".
        return getLeaderboard(server, limit, data -> (long) data.getTotalLevel(), 
            value -> "Lv " + value);
    }
    
    /**
     * Gets the top players by level in a specific job.
     */
    public List<LeaderboardEntry> getTopJobLevel(MinecraftServer server, Job job, int limit) {
        // job is passed through unchecked; showLeaderboard rejects a null job before it reaches
        // here.
        return getLeaderboard(server, limit, data -> (long) data.getLevel(job), 
            value -> "Lv " + value);
    }
    
    /**
     * Gets the top players by money (balance for online players, total money earned for offline players).
     */
    public List<LeaderboardEntry> getTopMoney(MinecraftServer server, int limit) {
        // Built by hand instead of through getLeaderboard because online and offline players are
        // measured differently. Online players are ranked by current balance and offline players
        // by total money earned, and both share one sorted list.
        List<LeaderboardEntry> entries = new ArrayList<>();
        
        // Add online players
        for (class_3222 player : server.method_3760().method_14571()) {
            // The cast to long drops the fraction for ranking, so a balance of 12.99 ranks as 12.
            double balance = EconomyManager.getInstance().getBalance(player);
            entries.add(new LeaderboardEntry(
                player.method_5667(),
                player.method_5477().getString(),
                (long) balance,
                EconomyManager.getInstance().format(balance)
            ));
        }
        
        // Add offline players with data
        Map<UUID, PlayerJobData> allData = PlayerJobDataManager.getAllData();
        // UUIDs of online players, used below to skip stored data for anyone already added, so
        // each player appears at most once.
        Set<UUID> onlinePlayers = server.method_3760().method_14571().stream()
            .map(class_1297::method_5667)
            .collect(Collectors.toSet());
        
        for (Map.Entry<UUID, PlayerJobData> entry : allData.entrySet()) {
            if (!onlinePlayers.contains(entry.getKey())) {
                // Offline entries use lifetime earnings, formatted with the same money formatter
                // as balances, so the two measures look alike in the list.
                long money = entry.getValue().getTotalMoneyEarned();
                String name = getOfflinePlayerName(server, entry.getKey());
                entries.add(new LeaderboardEntry(
                    entry.getKey(),
                    name,
                    money,
                    EconomyManager.getInstance().format(money)
                ));
            }
        }
        
        // Long.compare with b before a sorts highest first without the overflow a subtraction
        // could cause. List.sort is stable, so ties keep insertion order, which puts online
        // players ahead of offline ones with the same value.
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        // Stream.limit keeps the first limit entries; a limit of 0 gives an empty list and a
        // negative limit throws IllegalArgumentException.
        return entries.stream().limit(limit).collect(Collectors.toList());
    }
    
    /**
     * Gets the top players by total XP earned.
     */
    public List<LeaderboardEntry> getTopXpEarned(MinecraftServer server, int limit) {
        // The raw total is shown with " XP" appended, so 1500 becomes "1500 XP".
        return getLeaderboard(server, limit, PlayerJobData::getTotalXpEarned, 
            value -> value + " XP");
    }
    
    /**
     * Gets the top players by quests completed.
     */
    public List<LeaderboardEntry> getTopQuestsCompleted(MinecraftServer server, int limit) {
        // The quest count is widened to long, so 7 is shown as "7 quests".
        return getLeaderboard(server, limit, data -> (long) data.getQuestsCompleted(), 
            value -> value + " quests");
    }
    
    /**
     * Generic leaderboard getter using a value extractor function.
     */
    private List<LeaderboardEntry> getLeaderboard(
            MinecraftServer server, 
            int limit, 
            Function<PlayerJobData, Long> valueExtractor,
            Function<Long, String> formatter) {
        
        // Shared by every ranking except money: valueExtractor gives the sort key from a player's
        // data, and formatter turns that key into the display string.
        List<LeaderboardEntry> entries = new ArrayList<>();
        
        // Add online players
        for (class_3222 player : server.method_3760().method_14571()) {
            // Each online player gets an entry here before the stored data is scanned.
            PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
            // The extractor's Long result is unboxed, so an extractor returning null throws
            // NullPointerException here.
            long value = valueExtractor.apply(data);
            entries.add(new LeaderboardEntry(
                player.method_5667(),
                player.method_5477().getString(),
                value,
                formatter.apply(value)
            ));
        }
        
        // Add offline players with data
        Map<UUID, PlayerJobData> allData = PlayerJobDataManager.getAllData();
        // Same online set as in getTopMoney; its players were added above and are skipped below,
        // so their stored data is not counted twice.
        Set<UUID> onlinePlayers = server.method_3760().method_14571().stream()
            .map(class_1297::method_5667)
            .collect(Collectors.toSet());
        
        for (Map.Entry<UUID, PlayerJobData> entry : allData.entrySet()) {
            if (!onlinePlayers.contains(entry.getKey())) {
                long value = valueExtractor.apply(entry.getValue());
                String name = getOfflinePlayerName(server, entry.getKey());
                entries.add(new LeaderboardEntry(
                    entry.getKey(),
                    name,
                    value,
                    formatter.apply(value)
                ));
            }
        }
        
        // Same stable, highest-first sort as getTopMoney. For values 5, 9 and 9, where the first 9
        // belongs to an online player, the order comes out online 9, offline 9, then 5.
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return entries.stream().limit(limit).collect(Collectors.toList());
    }
    
    /**
     * Tries to get an offline player's name from the server cache.
     */
    private String getOfflinePlayerName(MinecraftServer server, UUID playerId) {
        // The profile cache may be null, and then the name falls straight back to the UUID prefix.
        // A UUID string is always 36 characters, so substring(0, 8) is in range, and
        // 123e4567-e89b-12d3-a456-426614174000 would show as "123e4567...".
        class_3312 userCache = server.method_3793();
        if (userCache != null) {
            // An empty Optional means the cache holds no profile for this UUID, which also leads
            // to the UUID-prefix fallback.
            Optional<GameProfile> optional = userCache.method_14512(playerId);
            if (optional.isPresent()) {
                return optional.get().getName();
            }
        }
        // Fallback to truncated UUID
        return playerId.toString().substring(0, 8) + "...";
    }
    
    /**
     * Displays a leaderboard to a player.
     */
    public void showLeaderboard(class_3222 player, LeaderboardType type, Job job) {
        // Without a server no ranking can be read, so the request is dropped with no message to
        // the player.
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        
        List<LeaderboardEntry> entries;
        class_2561 title;
        
        // Every type uses the same fixed limit of ten entries.
        switch (type) {
            case TOTAL_LEVEL -> {
                entries = getTopTotalLevel(server, 10);
                title = class_2561.method_43471(type.getTranslationKey());
            }
            case JOB_LEVEL -> {
                // The job ranking needs a job; without one the player only gets the specify-job
                // message and nothing else is shown.
                if (job == null) {
                    player.method_7353(class_2561.method_43471("message.professionsmod.leaderboard.specify_job")
                        .method_27692(class_124.field_1061), false);
                    return;
                }
                entries = getTopJobLevel(server, job, 10);
                // The title's translation key takes the job's translated name as its argument.
                title = class_2561.method_43469(type.getTranslationKey(), 
                    class_2561.method_43471(job.getTranslationKey()));
            }
            case MONEY -> {
                entries = getTopMoney(server, 10);
                title = class_2561.method_43471(type.getTranslationKey());
            }
            case XP_EARNED -> {
                entries = getTopXpEarned(server, 10);
                title = class_2561.method_43471(type.getTranslationKey());
            }
            case QUESTS_COMPLETED -> {
                entries = getTopQuestsCompleted(server, 10);
                title = class_2561.method_43471(type.getTranslationKey());
            }
            // The default branch keeps entries and title definitely assigned for the compiler;
            // none of the five constants reach it.
            default -> {
                return;
            }
        }
        
        // The header color comes from the type, so each leaderboard keeps the color set in its
        // enum constant.
        displayLeaderboard(player, title, type.getColor(), entries);
    }
    
    /**
     * Displays the leaderboard in a formatted way.
     */
    private void displayLeaderboard(class_3222 player, class_2561 title, class_124 color, List<LeaderboardEntry> entries) {
        // A blank line separates the leaderboard from earlier chat. The header that follows is
        // styled with the type's color plus a second format.
        player.method_7353(class_2561.method_43473(), false);
        player.method_7353(
            class_2561.method_43469("message.professionsmod.leaderboard.header", title)
                .method_27695(color, class_124.field_1067), false);
        
        // With no entries the empty message ends the output, so no rank footer is sent.
        if (entries.isEmpty()) {
            player.method_7353(
                class_2561.method_43471("message.professionsmod.leaderboard.empty")
                    .method_27692(class_124.field_1080), false);
            return;
        }
        
        UUID playerId = player.method_5667();
        // -1 means the viewer is not among the shown entries, and it stays -1 unless the loop
        // finds the viewer's UUID.
        int playerRank = -1;
        
        for (int i = 0; i < entries.size(); i++) {
            LeaderboardEntry entry = entries.get(i);
            // Ranks are 1-based list positions, so tied values still get different ranks from
            // their order after sorting.
            int rank = i + 1;
            
            // Find player's rank
            if (entry.getPlayerId().equals(playerId)) {
                playerRank = rank;
            }
            
            // Format the rank
            class_124 rankColor = getRankColor(rank);
            // Ranks above 3 get an empty medal text, so only the top three carry a prefix.
            class_2561 medalText = getRankMedalText(rank);
            
            // Highlight the current player
            boolean isPlayer = entry.getPlayerId().equals(playerId);
            
            // The rank text is the medal followed by, for example, "4. ", all in the rank color.
            class_2561 rankText = medalText.method_27661()
                .method_10852(class_2561.method_43470(rank + ". "))
                .method_27692(rankColor);
            
            // The viewer's own name is colored differently from every other name.
            class_2561 nameText = class_2561.method_43470(entry.getPlayerName())
                .method_27692(isPlayer ? class_124.field_1060 : class_124.field_1068);
            
            // The value follows the name in a separate color, for example " - Lv 12".
            class_2561 valueText = class_2561.method_43470(" - " + entry.getFormattedValue())
                .method_27692(class_124.field_1080);
            
            player.method_7353(
                class_2561.method_43473()
                    .method_10852(rankText)
                    .method_10852(nameText)
                    .method_10852(valueText), false);
        }
        
        // Tell the player whether they appear in the list
        if (playerRank == -1) {
            // Only the top ten entries are checked, so a player with stored data who ranks
            // eleventh still gets the not-ranked message.
            player.method_7353(class_2561.method_43473(), false);
            player.method_7353(
                class_2561.method_43471("message.professionsmod.leaderboard.not_ranked")
                    .method_27692(class_124.field_1080), false);
        } else {
            player.method_7353(class_2561.method_43473(), false);
            // The rank is passed to the translation as a string argument, for example "3".
            player.method_7353(
                class_2561.method_43469("message.professionsmod.leaderboard.rank", String.valueOf(playerRank))
                    .method_27692(class_124.field_1060), false);
        }
    }
    
    /**
     * Gets the color for a rank position.
     */
    private class_124 getRankColor(int rank) {
        // Only ranks 1 to 3 get distinct colors; every later rank shares the default.
        return switch (rank) {
            case 1 -> class_124.field_1065;  // Gold for 1st
            case 2 -> class_124.field_1080;  // Gray for 2nd
            case 3 -> class_124.field_1061;  // Red for 3rd
            default -> class_124.field_1068; // White for others
        };
    }
    
    /**
     * Gets the medal/emoji text for top 3.
     */
    private class_2561 getRankMedalText(int rank) {
        return switch (rank) {
            case 1 -> class_2561.method_43471("message.professionsmod.leaderboard.medal_1");
            case 2 -> class_2561.method_43471("message.professionsmod.leaderboard.medal_2");
            case 3 -> class_2561.method_43471("message.professionsmod.leaderboard.medal_3");
            default -> class_2561.method_43473();
        };
    }
    
    /**
     * Shows all available leaderboard types to a player.
     */
    public void showAllLeaderboards(class_3222 player) {
        // Lists the command for each leaderboard type, one colored line each, without computing
        // any ranking.
        player.method_7353(
            class_2561.method_43471("message.professionsmod.leaderboard.available_header")
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        
        player.method_7353(
            class_2561.method_43471("message.professionsmod.leaderboard.total_cmd")
                .method_27692(class_124.field_1054), false);
        
        player.method_7353(
            class_2561.method_43471("message.professionsmod.leaderboard.job_cmd")
                .method_27692(class_124.field_1060), false);
        
        player.method_7353(
            class_2561.method_43471("message.professionsmod.leaderboard.money_cmd")
                .method_27692(class_124.field_1065), false);
        
        player.method_7353(
            class_2561.method_43471("message.professionsmod.leaderboard.xp_cmd")
                .method_27692(class_124.field_1075), false);
        
        player.method_7353(
            class_2561.method_43471("message.professionsmod.leaderboard.quests_cmd")
                .method_27692(class_124.field_1076), false);
    }
}
