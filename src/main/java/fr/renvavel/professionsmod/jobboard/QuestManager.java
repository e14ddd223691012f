/*
 * Keeps each player's job quests in memory and creates them with random targets and scaled
 * rewards. It advances them from gameplay events, pays the rewards on completion and mirrors the
 * whole map to a JSON file. init must run first: it sets the file path, clears the map and reloads
 * it, and until then loading and saving do nothing. Every accept, progress step or abandon
 * rewrites the file, and expired quests are pruned whenever a list is read, saved or loaded.
 * Completed quests stay in the list until they expire, but they count toward neither the
 * per-player limit nor the one-quest-per-job rule.
 */
package fr.renvavel.professionsmod.jobboard;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import fr.renvavel.professionsmod.ProfessionsMod;
import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.economy.EconomyManager;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * All quest state lives in the single instance's map, keyed by player UUID; each value is a plain
 * list that the methods below change in place.
 */
public class QuestManager {
    private static QuestManager INSTANCE;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One shared generator picks both the quest kind and its target amount.
     */
    private static final Random RANDOM = new Random();

    // UUID joueur -> Liste des quêtes actives
    private final Map<UUID, List<Quest>> playerQuests = new ConcurrentHashMap<>();

    /**
     * Set by init; while it is null, loadQuests and saveQuests return without touching the disk.
     */
    private Path dataFile;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static QuestManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new QuestManager();
        }
        return INSTANCE;
    }

    /**
     * The file sits under the server's save path at data/rinprofessions/quests.json.
     */
    public void init(MinecraftServer server) {
        this.dataFile = server.method_27050(class_5218.field_24188)
            .resolve("data").resolve("rinprofessions").resolve("quests.json");
        // Quests of a world opened earlier in this session are not this world's
        playerQuests.clear();
        // Players whose stored quests have all expired get no map entry.
        loadQuests();
    }

    /**
     * Builds a quest for a job without storing it. Configured quest entries take priority and the
     * built-in enum values are the fallback. It returns null only when the job has neither.
     */
    public Quest generateQuest(Job job) {
        ModConfig config = ModConfig.get();

        // Essayer d'utiliser la config personnalisée
        List<QuestConfig> questConfigs = config.getQuestConfigs(job);
        if (questConfigs != null && !questConfigs.isEmpty()) {
            QuestConfig qc = questConfigs.get(RANDOM.nextInt(questConfigs.size()));
            // The target is uniform over min to max inclusive; a max below min makes nextInt
            // throw.
            int amount = RANDOM.nextInt(qc.getMaxAmount() - qc.getMinAmount() + 1) + qc.getMinAmount();
            float scale = (float) amount / qc.getMinAmount();
            int xpReward = (int) (qc.getBaseXpReward() * scale * config.getQuestXpMultiplier());
            int moneyReward = (int) (qc.getBaseMoneyReward() * scale * config.getQuestMoneyMultiplier());
            // Expiry is an absolute wall-clock time, so it keeps running across restarts once the
            // quest is saved.
            long expiresAt = System.currentTimeMillis() + config.getQuestDurationMs();

            // Trouver le QuestType correspondant
            QuestType type = findMatchingQuestType(qc.getId(), job);
            // The quest takes its enum type from the config id, but its target and rewards come
            // from the config entry, so they can fall outside that type's own range.
            return new Quest(type, amount, xpReward, moneyReward, expiresAt);
        }

        // Fallback: utiliser la config par défaut
        QuestType[] types = QuestType.getForJob(job);
        // A job without enum values yields null, which acceptQuest turns into a refusal that sends
        // no message.
        if (types.length == 0) return null;

        QuestType type = types[RANDOM.nextInt(types.length)];

        // The rewards scale with amount / min and are truncated. For MINE_IRON (min 8, base XP 15,
        // base money 75) with both multipliers at 1.0, an amount of 12 gives a scale of 1.5, an XP
        // reward of 22 (from 22.5) and a money reward of 112 (from 112.5).
        int amount = RANDOM.nextInt(type.getMaxAmount() - type.getMinAmount() + 1) + type.getMinAmount();
        float scale = (float) amount / type.getMinAmount();
        int xpReward = (int) (type.getBaseXpReward() * scale * config.getQuestXpMultiplier());
        int moneyReward = (int) (type.getBaseMoneyReward() * scale * config.getQuestMoneyMultiplier());
        long expiresAt = System.currentTimeMillis() + config.getQuestDurationMs();

        return new Quest(type, amount, xpReward, moneyReward, expiresAt);
    }

    /**
     * Maps a config id to a quest type by loose name matching in both directions and takes the
     * first hit in enum order. The id "iron" matches MINE_IRON because "mine_iron" contains it.
     * The id "mineiron" matches too, because the underscore is stripped before the reverse check.
     * With no hit it falls back to the job's first type, or to MINE_STONE when the job has none.
     */
    private QuestType findMatchingQuestType(String configId, Job job) {
        for (QuestType type : QuestType.getForJob(job)) {
            if (type.name().toLowerCase().contains(configId.toLowerCase()) ||
                configId.toLowerCase().contains(type.name().toLowerCase().replace("_", ""))) {
                return type;
            }
        }
        // Fallback au premier type du job
        QuestType[] types = QuestType.getForJob(job);
        return types.length > 0 ? types[0] : QuestType.MINE_STONE;
    }

    /**
     * Adds a newly generated quest if the player is under the active-quest limit and has no
     * uncompleted quest for this job. A refusal returns false, with a message for each limit. On
     * success it saves the file, sends the quest details and plays a sound.
     */
    public boolean acceptQuest(class_3222 player, Job job) {
        ModConfig config = ModConfig.get();
        UUID playerId = player.method_5667();
        // The empty list created here stays in the map even when the quest is then refused.
        List<Quest> quests = playerQuests.computeIfAbsent(playerId, k -> new ArrayList<>());

        // Nettoyer les quêtes expirées
        quests.removeIf(Quest::isExpired);

        // Vérifier la limite de quêtes (configurable); completed quests kept until expiry don't count
        int maxQuests = config.getMaxActiveQuests();
        // Only open quests count: with a limit of 3, two open quests plus any number of completed
        // ones still leave room for a third.
        if (quests.stream().filter(q -> !q.isCompleted()).count() >= maxQuests) {
            player.method_7353(class_2561.method_43469("message.professionsmod.quest.max_reached", String.valueOf(maxQuests))
                .method_27692(class_124.field_1061), false);
            return false;
        }

        // Vérifier si une quête de ce job est déjà active
        if (quests.stream().anyMatch(q -> q.getJob() == job && !q.isCompleted())) {
            player.method_7353(class_2561.method_43469("message.professionsmod.quest.already_active",
                    class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()))
                .method_27692(class_124.field_1061), false);
            return false;
        }

        // Générer une nouvelle quête
        Quest quest = generateQuest(job);
        // The job has no quest types; the player gets no message.
        if (quest == null) return false;

        quests.add(quest);
        // Each acceptance rewrites the whole file, not just this player's entry.
        saveQuests();

        // Message d'acceptation
        player.method_7353(class_2561.method_43471("message.professionsmod.quest.accepted")
            .method_27695(class_124.field_1060, class_124.field_1067), false);
        player.method_7353(class_2561.method_43470("  " + quest.getName())
            .method_27692(quest.getJob().getColor()), false);
        player.method_7353(class_2561.method_43470("  " + quest.getDescription())
            .method_27692(class_124.field_1080), false);
        player.method_7353(class_2561.method_43469("message.professionsmod.quest.rewards",
            String.valueOf(quest.getXpReward()), EconomyManager.getInstance().format(quest.getMoneyReward()))
            .method_27692(class_124.field_1054), false);

        player.method_17356(class_3417.field_14815, class_3419.field_15248, 1.0f, 1.0f);

        return true;
    }

    /**
     * Adds progress to the first uncompleted, unexpired quest of exactly this type and pays out if
     * that reaches the target. It then saves and stops, so a later quest of the same type gets
     * nothing. A player with no list, or with no matching quest, is left unchanged and nothing is
     * saved.
     */
    public void updateProgress(class_3222 player, QuestType type, int amount) {
        UUID playerId = player.method_5667();
        List<Quest> quests = playerQuests.get(playerId);
        if (quests == null) return;

        for (Quest quest : quests) {
            if (quest.getType() == type && !quest.isCompleted() && !quest.isExpired()) {
                quest.addProgress(amount);

                // Vérifier si la quête est terminée
                if (quest.isCompleted()) {
                    // Once the completed flag is set, both update methods skip this quest, so its
                    // reward is paid only once.
                    completeQuest(player, quest);
                }

                saveQuests();
                return;
            }
        }
    }

    /**
     * Works like updateProgress, but matches by job plus a substring of the type name, so one
     * event can feed whichever of the job's quest types contains the action word. Only the first
     * matching quest is advanced.
     */
    public void updateProgressByJob(class_3222 player, Job job, String action, int amount) {
        UUID playerId = player.method_5667();
        List<Quest> quests = playerQuests.get(playerId);
        if (quests == null) return;

        for (Quest quest : quests) {
            if (quest.getJob() == job && !quest.isCompleted() && !quest.isExpired()) {
                if (matchesAction(quest.getType(), action)) {
                    quest.addProgress(amount);

                    if (quest.isCompleted()) {
                        completeQuest(player, quest);
                    }

                    saveQuests();
                    return;
                }
            }
        }
    }

    /**
     * A case-insensitive substring test on the enum name: the action "kill" matches every KILL_
     * type, while "iron" matches only MINE_IRON.
     */
    private boolean matchesAction(QuestType type, String action) {
        String typeName = type.name().toLowerCase();
        return typeName.contains(action.toLowerCase());
    }

    /**
     * Pays the quest's XP and money, records the completion and the money in the player's stats,
     * saves that player data, then announces the result. The quest stays in the list, marked
     * completed, and the caller saves the quest file.
     */
    private void completeQuest(class_3222 player, Quest quest) {
        JobManager.addXpDirect(player, quest.getJob(), quest.getXpReward());
        EconomyManager.getInstance().addMoney(player, quest.getMoneyReward());

        PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
        data.incrementQuestsCompleted();
        data.addTotalMoneyEarned(quest.getMoneyReward());
        PlayerJobDataManager.save(player);

        player.method_7353(class_2561.method_43473(), false);
        player.method_7353(class_2561.method_43471("message.professionsmod.quest.complete")
            .method_27695(class_124.field_1065, class_124.field_1067), false);
        player.method_7353(class_2561.method_43470("  " + quest.getName())
            .method_27692(quest.getJob().getColor()), false);
        player.method_7353(class_2561.method_43469("message.professionsmod.quest.complete.xp",
                String.valueOf(quest.getXpReward()),
                class_2561.method_43471(quest.getJob().getTranslationKey()))
            .method_27692(class_124.field_1060), false);
        player.method_7353(class_2561.method_43469("message.professionsmod.quest.complete.money",
                EconomyManager.getInstance().format(quest.getMoneyReward()))
            .method_27692(class_124.field_1054), false);

        player.method_17356(class_3417.field_15195, class_3419.field_15248, 1.0f, 1.0f);
    }

    /**
     * Prints the player's quests with their progress, followed by either a done line or the time
     * left and rewards, and ends with the number of free slots. As a side effect it prunes expired
     * quests from the stored list without saving.
     */
    public void showQuests(class_3222 player) {
        UUID playerId = player.method_5667();
        List<Quest> quests = playerQuests.get(playerId);

        player.method_7353(class_2561.method_43471("message.professionsmod.quest.header")
            .method_27695(class_124.field_1065, class_124.field_1067), false);

        // Expired quests are dropped before the empty check, so a list of only expired quests
        // shows the "none" line.
        if (quests != null) {
            quests.removeIf(Quest::isExpired);
        }

        if (quests == null || quests.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.professionsmod.quest.none")
                .method_27692(class_124.field_1080), false);
            return;
        }

        for (Quest quest : quests) {
            // Completed quests get one color, those above 50 percent another, and the rest a
            // third; exactly 50 percent falls in the last group.
            class_124 statusColor = quest.isCompleted() ? class_124.field_1060 :
                (quest.getProgressPercent() > 50 ? class_124.field_1054 : class_124.field_1068);

            player.method_7353(class_2561.method_43473(), false);
            player.method_7353(class_2561.method_43470("► " + quest.getName())
                .method_27695(quest.getJob().getColor(), class_124.field_1067), false);
            player.method_7353(class_2561.method_43470("  " + quest.getDescription())
                .method_27692(class_124.field_1080), false);

            // Barre de progression
            player.method_7353(class_2561.method_43469("message.professionsmod.quest.progress",
                    String.valueOf(quest.getCurrentProgress()), String.valueOf(quest.getTargetAmount()),
                    quest.getProgressPercent())
                .method_27692(statusColor), false);

            if (quest.isCompleted()) {
                player.method_7353(class_2561.method_43471("message.professionsmod.quest.done")
                    .method_27695(class_124.field_1060, class_124.field_1067), false);
            } else {
                player.method_7353(class_2561.method_43469("message.professionsmod.quest.time_left",
                        quest.getRemainingTime())
                    .method_27692(class_124.field_1075), false);
                player.method_7353(class_2561.method_43469("message.professionsmod.quest.rewards",
                        String.valueOf(quest.getXpReward()), EconomyManager.getInstance().format(quest.getMoneyReward()))
                    .method_27692(class_124.field_1054), false);
            }
        }

        int maxQuests = ModConfig.get().getMaxActiveQuests();
        // With a limit of 3, one open quest and two completed ones, this reports 2 free slots; no
        // line is shown when the count is zero or less.
        int remaining = maxQuests - (int) quests.stream().filter(q -> !q.isCompleted()).count();
        if (remaining > 0) {
            player.method_7353(class_2561.method_43473(), false);
            player.method_7353(class_2561.method_43469("message.professionsmod.quest.can_accept", String.valueOf(remaining))
                .method_27692(class_124.field_1080), false);
        }
    }

    /**
     * Lists every job with its built-in quest types and their target ranges; the configured
     * entries that generateQuest prefers are not shown here.
     */
    public void showAvailableQuests(class_3222 player) {
        player.method_7353(class_2561.method_43471("message.professionsmod.quest.available_header")
            .method_27695(class_124.field_1065, class_124.field_1067), false);
        player.method_7353(class_2561.method_43471("message.professionsmod.quest.available_hint")
            .method_27692(class_124.field_1080), false);
        player.method_7353(class_2561.method_43473(), false);

        for (Job job : Job.values()) {
            player.method_7353(class_2561.method_43470("► ")
                .method_10852(class_2561.method_43471(job.getTranslationKey())
                    .method_27695(job.getColor(), class_124.field_1067)), false);

            QuestType[] types = QuestType.getForJob(job);
            for (QuestType type : types) {
                player.method_7353(class_2561.method_43470("  - " + type.getName() +
                        " (" + type.getMinAmount() + "-" + type.getMaxAmount() + ")")
                    .method_27692(class_124.field_1080), false);
            }
        }
    }

    /**
     * Removes every uncompleted quest of the job in one pass, while completed ones stay until they
     * expire. It saves only when something was removed.
     */
    public void abandonQuest(class_3222 player, Job job) {
        UUID playerId = player.method_5667();
        List<Quest> quests = playerQuests.get(playerId);
        if (quests == null) return;

        boolean removed = quests.removeIf(q -> q.getJob() == job && !q.isCompleted());

        if (removed) {
            saveQuests();
            player.method_7353(class_2561.method_43469("message.professionsmod.quest.abandoned",
                    class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()))
                .method_27692(class_124.field_1061), false);
        } else {
            player.method_7353(class_2561.method_43469("message.professionsmod.quest.no_active",
                    class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()))
                .method_27692(class_124.field_1080), false);
        }
    }

    // === Persistence ===

    private void loadQuests() {
        // A missing file or an unset path leaves the map empty.
        if (dataFile == null || !Files.exists(dataFile)) return;

        try {
            String json = Files.readString(dataFile);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // Any bad value in one player's array, such as an unknown type name or a missing
                // field, discards that player's whole list; the other players still load.
                try {
                    UUID playerId = UUID.fromString(entry.getKey());
                    List<Quest> quests = new ArrayList<>();

                    JsonArray questArray = entry.getValue().getAsJsonArray();
                    for (JsonElement elem : questArray) {
                        JsonObject qObj = elem.getAsJsonObject();
                        UUID questId = UUID.fromString(qObj.get("id").getAsString());
                        // Types are stored by enum constant name, so renaming a constant makes
                        // saved quests of that type unreadable.
                        QuestType type = QuestType.valueOf(qObj.get("type").getAsString());
                        int target = qObj.get("target").getAsInt();
                        int progress = qObj.get("progress").getAsInt();
                        int xpReward = qObj.get("xpReward").getAsInt();
                        int moneyReward = qObj.get("moneyReward").getAsInt();
                        long expiresAt = qObj.get("expiresAt").getAsLong();
                        boolean completed = qObj.get("completed").getAsBoolean();

                        Quest quest = new Quest(questId, type, target, progress,
                            xpReward, moneyReward, expiresAt, completed);
                        // Expired quests are dropped at load, and a player left with none gets no
                        // map entry.
                        if (!quest.isExpired()) {
                            quests.add(quest);
                        }
                    }

                    if (!quests.isEmpty()) {
                        playerQuests.put(playerId, quests);
                    }
                } catch (Exception e) {
                    // Skip corrupted entries
                }
            }
        } catch (IOException | JsonParseException | IllegalStateException e) {
            // Reached when the file cannot be read, is not valid JSON, or has a root that is not
            // an object; the map then stays empty.
            ProfessionsMod.LOGGER.error("Error loading quests", e);
        }
    }

    /**
     * Rebuilds the entire file from the map, with one array per player under the UUID string.
     * Expired quests and players left with nothing are omitted. Completed quests are written with
     * their flag, so they survive restarts until they expire. A write error is logged and the
     * in-memory state is kept.
     */
    public void saveQuests() {
        if (dataFile == null) return;

        try {
            // Creates the parent folders on the first save.
            Files.createDirectories(dataFile.getParent());

            JsonObject root = new JsonObject();

            for (Map.Entry<UUID, List<Quest>> entry : playerQuests.entrySet()) {
                JsonArray questArray = new JsonArray();

                for (Quest quest : entry.getValue()) {
                    if (!quest.isExpired()) {
                        JsonObject qObj = new JsonObject();
                        qObj.addProperty("id", quest.getQuestId().toString());
                        qObj.addProperty("type", quest.getType().name());
                        qObj.addProperty("target", quest.getTargetAmount());
                        qObj.addProperty("progress", quest.getCurrentProgress());
                        qObj.addProperty("xpReward", quest.getXpReward());
                        qObj.addProperty("moneyReward", quest.getMoneyReward());
                        qObj.addProperty("expiresAt", quest.getExpiresAt());
                        qObj.addProperty("completed", quest.isCompleted());
                        questArray.add(qObj);
                    }
                }

                if (questArray.size() > 0) {
                    root.add(entry.getKey().toString(), questArray);
                }
            }

            // Replaces the previous file's contents with the full snapshot.
            Files.writeString(dataFile, GSON.toJson(root));
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Error saving quests", e);
        }
    }

    /**
     * The changes made by accept, progress and abandon are already saved; this call also writes
     * out pruning done by showQuests and getPlayerQuests.
     */
    public void shutdown() {
        saveQuests();
    }

    /**
     * Prunes expired quests from the stored list, then returns a copy of it; unknown players get a
     * new empty list. Adding or removing entries in the result leaves the stored list alone, but
     * the Quest objects themselves are shared.
     */
    public List<Quest> getPlayerQuests(UUID playerId) {
        List<Quest> quests = playerQuests.get(playerId);
        if (quests == null) return new ArrayList<>();
        quests.removeIf(Quest::isExpired);
        return new ArrayList<>(quests);
    }
}
