/*
 * Loads the mod's YAML settings file from the Fabric config directory into one shared ModConfig
 * and answers lookups from the rest of the mod: XP multipliers, per-job settings, XP tables keyed
 * by block, mob or item id, quest templates per job and quest limits. get() builds and loads the
 * instance on first use, and reload() swaps in a freshly loaded one. load() writes the template
 * file when none exists, parses it with SnakeYAML and hands the resulting map to parseConfig.
 * parseConfig overwrites field defaults key by key and falls back to the built-in tables for each
 * missing section. The getters then only read those maps and fields, with no further parsing.
 */
package fr.renvavel.professionsmod.config;

import fr.renvavel.professionsmod.ProfessionsMod;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.jobboard.QuestConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.yaml.snakeyaml.Yaml;

/**
 * Gestionnaire de configuration du mod
 * Charge rinprofessions.yml et fournit les valeurs aux autres systemes
 */
public class ModConfig {

    /**
     * Shared instance returned by get(). It is null until the first get() call and is replaced as
     * a whole by reload(), never updated in place.
     */
    private static ModConfig INSTANCE;

    // Configuration des metiers
    private final Map<Job, JobConfig> jobConfigs = new HashMap<>();

    // Multiplicateurs globaux
    private double secondaryXpMultiplier = 0.5;
    /**
     * Read from the top-level xp_per_level key with intValue(), so 150.9 in the file becomes 150.
     * loadDefaults() puts it back to 100.
     */
    private int xpPerLevel = 100;

    // Tables de gains XP par bloc (minage)
    private final Map<String, Integer> minerBlockXp = new HashMap<>();

    // Tables de gains XP par bloc (recolte)
    private final Map<String, Integer> farmerBlockXp = new HashMap<>();

    // Tables de gains XP par mob (chasse)
    private final Map<String, Integer> hunterMobXp = new HashMap<>();

    // Tables de gains XP par item (artisanat)
    private final Map<String, Integer> artisanItemXp = new HashMap<>();

    // Tables de gains XP pour fonte
    private final Map<String, Integer> smeltingXp = new HashMap<>();

    // Tables de gains XP pour reproduction
    private final Map<String, Integer> breedingXp = new HashMap<>();

    // Tables de gains XP pour peche
    private final Map<String, Integer> fishingXp = new HashMap<>();

    // Configuration des quetes
    private final Map<Job, List<QuestConfig>> questConfigs = new HashMap<>();

    // Parametres generaux des quetes
    private int maxActiveQuests = 3;
    /**
     * Kept as a long so getQuestDurationMs multiplies in long arithmetic. In int arithmetic, 597
     * hours would already give 2,149,200,000 ms, which is past the int maximum of 2,147,483,647.
     */
    private long questDurationHours = 24;
    /**
     * The two reward multipliers are read from quests.xp_reward_multiplier and
     * quests.money_reward_multiplier. loadDefaults() does not reset them, so on a fresh instance
     * they stay at 1.0 when the file falls back to defaults.
     */
    private double questXpMultiplier = 1.0;
    private double questMoneyMultiplier = 1.0;

    /**
     * Classe pour la configuration d'un metier
     */
    public static class JobConfig {
        /**
         * Base XP stored per job. calculateXpGain takes its base from its argument and never reads
         * this field.
         */
        public int baseXp = 1;
        /**
         * Used by calculateXpGain only when the job is the main job, so a base of 4 becomes 6 with
         * the default 1.5.
         */
        public double boostMultiplier = 1.5;
        /**
         * Holds the job's perks mapping from the file as the same map object, not a copy,
         * including keys such as night_vision_level that this class never reads. It stays empty
         * for a job that neither the file nor loadDefaults() fills.
         */
        public Map<String, Object> perks = new HashMap<>();
    }

    /**
     * Obtient l'instance singleton
     */
    public static ModConfig get() {
        // The first call builds and loads the instance; every later call returns the stored one
        // until reload() replaces it.
        if (INSTANCE == null) {
            INSTANCE = new ModConfig();
            INSTANCE.load();
        }
        return INSTANCE;
    }

    /**
     * Recharge la configuration
     */
    public static void reload() {
        // A fresh instance is built rather than clearing the maps, so values removed from the file
        // disappear. It replaces the current one only once loaded, so a file that fails to parse
        // leaves the previous values in use. Code that kept the previous ModConfig reference goes
        // on reading the old values.
        ModConfig config = new ModConfig();
        config.load();
        INSTANCE = config;
        ProfessionsMod.LOGGER.info("Configuration rechargee");
    }

    // ========== GETTERS ==========

    public JobConfig getJobConfig(Job job) {
        // computeIfAbsent stores the new default JobConfig, so repeated calls for a job missing
        // from the map return the same object and changes to it persist on this instance. After
        // parseConfig or loadDefaults completes, every Job value already has an entry.
        return jobConfigs.computeIfAbsent(job, j -> new JobConfig());
    }

    /**
     * Applied by calculateXpGain to every job other than the main one; the default 0.5 halves the
     * base.
     */
    public double getSecondaryXpMultiplier() {
        return secondaryXpMultiplier;
    }

    /**
     * Only stored and returned here; it comes from xp_per_level or the initializer.
     */
    public int getXpPerLevel() {
        return xpPerLevel;
    }

    /**
     * Two-step fallback: the exact id first, then the table's own "default" entry, then the
     * hard-coded 1 if even that is missing. With the built-in table, "minecraft:diamond_ore" gives
     * 10, while "minecraft:dirt" is unlisted and gives the default 1. The getters below all follow
     * this pattern.
     */
    public int getMinerBlockXp(String blockId) {
        return minerBlockXp.getOrDefault(blockId, minerBlockXp.getOrDefault("default", 1));
    }

    /**
     * Ids are matched as whole strings, so "wheat" without the "minecraft:" prefix misses its
     * entry and gets the default.
     */
    public int getFarmerBlockXp(String blockId) {
        return farmerBlockXp.getOrDefault(blockId, farmerBlockXp.getOrDefault("default", 1));
    }

    /**
     * With the built-in table a zombie gives 3 and a slime, which is unlisted, gives 1. The file
     * template sets slime to 2, so the result depends on which table was loaded.
     */
    public int getHunterMobXp(String mobId) {
        return hunterMobXp.getOrDefault(mobId, hunterMobXp.getOrDefault("default", 1));
    }

    /**
     * Keyed by the crafted item's id. Values here can differ between the built-in table and the
     * written file; see loadDefaultArtisanXp.
     */
    public int getArtisanItemXp(String itemId) {
        return artisanItemXp.getOrDefault(itemId, artisanItemXp.getOrDefault("default", 1));
    }

    /**
     * Same lookup over the smelting table, where the default entry is 1 in both the built-in table
     * and the template.
     */
    public int getSmeltingXp(String itemId) {
        return smeltingXp.getOrDefault(itemId, smeltingXp.getOrDefault("default", 1));
    }

    public int getBreedingXp(String entityId) {
        // The last-resort fallback here is 2, while the built-in table's default entry is 3. So 3
        // applies whenever the built-in table is loaded. 2 applies only when the file gives an
        // xp_breeding section with no default key, or an empty section.
        return breedingXp.getOrDefault(entityId, breedingXp.getOrDefault("default", 2));
    }

    public int getFishingXp(String itemId) {
        // The built-in default entry and the hard-coded fallback are both 2, so an unlisted catch
        // gives 2 unless the file sets another default.
        return fishingXp.getOrDefault(itemId, fishingXp.getOrDefault("default", 2));
    }

    public List<QuestConfig> getQuestConfigs(Job job) {
        // Returns the list held in the map itself, so changes made by a caller show up in later
        // calls on this instance. The empty list for a job without an entry is created on each
        // call and never stored. Once parsing finishes, every Job value has an entry.
        return questConfigs.getOrDefault(job, new ArrayList<>());
    }

    /**
     * Read from quests.max_active_quests and stored as given; this class applies no range to it.
     */
    public int getMaxActiveQuests() {
        return maxActiveQuests;
    }

    public long getQuestDurationMs() {
        // 24 hours gives 24 * 60 * 60 * 1000 = 86,400,000 ms. A zero or negative hour count comes
        // out as zero or negative milliseconds.
        return questDurationHours * 60 * 60 * 1000;
    }

    /**
     * Returned as read from quests.xp_reward_multiplier; this class does not apply it to any
     * reward itself.
     */
    public double getQuestXpMultiplier() {
        return questXpMultiplier;
    }

    /**
     * Same for quests.money_reward_multiplier, with a default of 1.0.
     */
    public double getQuestMoneyMultiplier() {
        return questMoneyMultiplier;
    }

    /**
     * Calcule l'XP avec multiplicateur selon metier
     */
    public int calculateXpGain(Job job, Job mainJob, int baseXp) {
        // Fetched before the branch, so the secondary path also stores a default JobConfig for a
        // job lacking one.
        JobConfig config = getJobConfig(job);

        // Enum identity comparison. A null mainJob makes every job count as secondary.
        if (job == mainJob) {
            // The cast truncates toward zero: base 3 with boost 1.5 gives 4.5, which is returned
            // as 4.
            return (int) (baseXp * config.boostMultiplier);
        } else {
            // With the default 0.5, base 3 gives 1.5, returned as 1, and base 1 gives 0.5,
            // returned as 0. A secondary job therefore earns nothing from 1-XP actions.
            return (int) (baseXp * secondaryXpMultiplier);
        }
    }

    // ========== CHARGEMENT ==========

    /**
     * Charge la configuration depuis le fichier YAML
     */
    public void load() {
        // The file name is fixed; the directory is whatever Fabric reports as its config
        // directory.
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve("rinprofessions.yml");

        if (!Files.exists(configPath)) {
            // A missing file is written first, so the read below parses the template on a first
            // start. If writing fails, the error is only logged and opening the file below fails
            // instead.
            createDefaultConfig(configPath);
        }

        // try-with-resources closes the stream whether or not parsing succeeds.
        try (InputStream in = Files.newInputStream(configPath)) {
            Yaml yaml = new Yaml();
            // SnakeYAML returns null for an empty document, and parseConfig turns that into full
            // defaults. A top-level value that is not a mapping fails the assignment's cast with
            // ClassCastException.
            Map<String, Object> data = yaml.load(in);
            parseConfig(data);
        } catch (IOException e) {
            ProfessionsMod.LOGGER.error("Erreur chargement config", e);
            loadDefaults();
        }
    }

    @SuppressWarnings("unchecked")
    private void parseConfig(Map<String, Object> data) {
        // An empty file ends up here; every value falls back to the built-in ones and no keys are
        // read.
        if (data == null) {
            loadDefaults();
            return;
        }

        // Multiplicateur secondaire
        if (data.containsKey("secondary_xp_multiplier")) {
            // Each scalar key is optional and keeps its field default when absent. When present,
            // its value must be a number: a quoted string fails the cast with ClassCastException,
            // and an empty value fails with NullPointerException on doubleValue().
            secondaryXpMultiplier = ((Number) data.get("secondary_xp_multiplier")).doubleValue();
        }

        // XP par niveau
        if (data.containsKey("xp_per_level")) {
            // intValue() truncates a fractional value, so 99.9 becomes 99.
            xpPerLevel = ((Number) data.get("xp_per_level")).intValue();
        }

        // Configuration des metiers
        if (data.containsKey("jobs")) {
            // The jobs value must be a mapping; an empty jobs key gives null and fails on
            // entrySet().
            Map<String, Object> jobs = (Map<String, Object>) data.get("jobs");

            for (Map.Entry<String, Object> entry : jobs.entrySet()) {
                // Keys go through Job.fromString. Names it returns null for, and entries whose
                // value is not a mapping, are skipped without a log message.
                Job job = Job.fromString(entry.getKey());
                if (job != null && entry.getValue() instanceof Map) {
                    Map<String, Object> jobData = (Map<String, Object>) entry.getValue();
                    // Each job starts from a fresh JobConfig, so fields the file omits keep the
                    // class defaults (base 1, boost 1.5, no perks), not the perks loadDefaults()
                    // would assign.
                    JobConfig config = new JobConfig();

                    if (jobData.containsKey("base_xp")) {
                        // base_xp and boost_multiplier follow the same numeric rule as the
                        // top-level keys; a boost_multiplier of 2 doubles main-job XP in
                        // calculateXpGain.
                        config.baseXp = ((Number) jobData.get("base_xp")).intValue();
                    }
                    if (jobData.containsKey("boost_multiplier")) {
                        config.boostMultiplier = ((Number) jobData.get("boost_multiplier")).doubleValue();
                    }
                    // A perks value that is not a mapping is ignored, and the job keeps an empty
                    // perks map.
                    if (jobData.containsKey("perks") && jobData.get("perks") instanceof Map) {
                        config.perks = (Map<String, Object>) jobData.get("perks");
                    }

                    // Replaces any earlier entry for the job. Jobs the file leaves out are filled
                    // in after all sections are read.
                    jobConfigs.put(job, config);
                }
            }
        }

        // Table XP blocs miner
        if (data.containsKey("xp_blocks_miner")) {
            // A section present in the file replaces the built-in table entirely. Only the ids it
            // lists, plus its own default key, are known, so built-in entries apply only when the
            // section is absent. A section written with no value parses as null; parseXpTable then
            // returns at once and the getter uses its hard-coded fallback.
            parseXpTable((Map<String, Object>) data.get("xp_blocks_miner"), minerBlockXp);
        } else {
            // Absent section: the built-in table is used, and it lists fewer ids than the template
            // writes.
            loadDefaultMinerXp();
        }

        // Table XP blocs fermier
        if (data.containsKey("xp_blocks_farmer")) {
            // Same rule for crops: a farmer section in the file fully decides which harvests give
            // more than the default.
            parseXpTable((Map<String, Object>) data.get("xp_blocks_farmer"), farmerBlockXp);
        } else {
            loadDefaultFarmerXp();
        }

        // Table XP mobs chasseur
        if (data.containsKey("xp_mobs_hunter")) {
            // A value that is a YAML list rather than a mapping fails this cast with
            // ClassCastException.
            parseXpTable((Map<String, Object>) data.get("xp_mobs_hunter"), hunterMobXp);
        } else {
            loadDefaultHunterXp();
        }

        // Table XP items artisan (crafting)
        if (data.containsKey("xp_items_artisan")) {
            // With a file section present, crafted items missing from it get only that section's
            // default.
            parseXpTable((Map<String, Object>) data.get("xp_items_artisan"), artisanItemXp);
        } else {
            loadDefaultArtisanXp();
        }

        // Table XP fonte (smelting)
        if (data.containsKey("xp_smelting")) {
            // Smelting follows the same replace-or-default rule; built-in-only ids such as
            // nether_brick are unknown once the file has this section.
            parseXpTable((Map<String, Object>) data.get("xp_smelting"), smeltingXp);
        } else {
            loadDefaultSmeltingXp();
        }

        // Table XP reproduction (breeding)
        if (data.containsKey("xp_breeding")) {
            // The section's default key decides what unlisted animals give. Without it,
            // getBreedingXp falls back to 2 instead of the built-in 3.
            parseXpTable((Map<String, Object>) data.get("xp_breeding"), breedingXp);
        } else {
            loadDefaultBreedingXp();
        }

        // Table XP peche (fishing)
        if (data.containsKey("xp_fishing")) {
            // Same rule for fishing catches; the template's section has fewer junk items than the
            // built-in table.
            parseXpTable((Map<String, Object>) data.get("xp_fishing"), fishingXp);
        } else {
            loadDefaultFishingXp();
        }

        // Configuration des types de quetes
        if (data.containsKey("quest_types")) {
            // A quest_types key with no value parses as null, which parseQuestConfigs also turns
            // into the built-in quests.
            parseQuestConfigs((Map<String, Object>) data.get("quest_types"));
        } else {
            loadDefaultQuestConfigs();
        }

        // Parametres generaux des quetes
        if (data.containsKey("quests") && data.get("quests") instanceof Map) {
            // The whole quests block is optional and is ignored unless it is a mapping. Inside it,
            // each of the four keys is optional but must be numeric when present.
            Map<String, Object> questSettings = (Map<String, Object>) data.get("quests");
            if (questSettings.containsKey("max_active_quests")) {
                // intValue() truncates, so 2.5 allows 2 active quests.
                maxActiveQuests = ((Number) questSettings.get("max_active_quests")).intValue();
            }
            if (questSettings.containsKey("quest_duration_hours")) {
                // longValue() truncates, so 1.5 hours becomes 1 hour, which is 3,600,000 ms.
                questDurationHours = ((Number) questSettings.get("quest_duration_hours")).longValue();
            }
            if (questSettings.containsKey("xp_reward_multiplier")) {
                // Any number is accepted, including 0, which this class returns as is.
                questXpMultiplier = ((Number) questSettings.get("xp_reward_multiplier")).doubleValue();
            }
            if (questSettings.containsKey("money_reward_multiplier")) {
                questMoneyMultiplier = ((Number) questSettings.get("money_reward_multiplier")).doubleValue();
            }
        }

        // Assurer que tous les metiers ont une config
        for (Job job : Job.values()) {
            // Runs last, so every Job value has a JobConfig even when the file's jobs section
            // omitted it or was absent. Those jobs get the class defaults with empty perks.
            jobConfigs.computeIfAbsent(job, j -> new JobConfig());
        }
    }

    @SuppressWarnings("unchecked")
    private void parseQuestConfigs(Map<String, Object> questTypesData) {
        // Reached when quest_types is present with no value.
        if (questTypesData == null) {
            loadDefaultQuestConfigs();
            return;
        }

        for (Map.Entry<String, Object> jobEntry : questTypesData.entrySet()) {
            Job job = Job.fromString(jobEntry.getKey());
            // A job's value must be a list. A mapping or scalar there is skipped, and that job
            // later gets the built-in quests.
            if (job != null && jobEntry.getValue() instanceof List) {
                List<QuestConfig> configs = new ArrayList<>();
                // The generic cast is unchecked, so each element is cast to Map only as the loop
                // reads it; a plain string item then fails with ClassCastException.
                List<Map<String, Object>> questList = (List<Map<String, Object>>) jobEntry.getValue();

                for (Map<String, Object> questData : questList) {
                    // An entry without an id key is named by its position in the list: the first
                    // item is quest_0 and the third is quest_2. An id with a non-string value
                    // fails the String cast. "id: null" stays null, because getOrDefault
                    // substitutes only when the key is missing.
                    String id = (String) questData.getOrDefault("id", "quest_" + configs.size());
                    configs.add(QuestConfig.fromMap(id, job, questData));
                }

                // Replaces the job's list. If the list had no items, the loop below swaps the
                // empty result for the defaults.
                questConfigs.put(job, configs);
            }
        }

        // Assurer que tous les metiers ont des quetes par defaut si absents
        for (Job job : Job.values()) {
            // A job absent from quest_types, or given an empty list, gets the built-in quests. An
            // empty list written in the file is therefore replaced rather than kept.
            if (!questConfigs.containsKey(job) || questConfigs.get(job).isEmpty()) {
                questConfigs.put(job, getDefaultQuestsForJob(job));
            }
        }
    }

    private void parseXpTable(Map<String, Object> source, Map<String, Integer> target) {
        // Adds to the target without clearing it. On a fresh instance the target is still empty,
        // so only the file's entries end up in it.
        if (source == null) return;

        for (Map.Entry<String, Object> entry : source.entrySet()) {
            // Non-numeric values, including null and quoted numbers such as "5", are skipped
            // silently. Decimals are truncated, so 2.9 stores 2.
            if (entry.getValue() instanceof Number) {
                target.put(entry.getKey(), ((Number) entry.getValue()).intValue());
            }
        }
    }

    private void loadDefaults() {
        // Used when the file is empty or cannot be read. It resets the two top-level values but
        // not the quest limits and multipliers, which keep their current values.
        secondaryXpMultiplier = 0.5;
        xpPerLevel = 100;

        for (Job job : Job.values()) {
            // Unlike parseConfig, each job gets one built-in perk here. A Job value not named in
            // the switch keeps an empty perks map, since there is no default branch.
            JobConfig config = new JobConfig();

            // Perks par defaut selon le metier
            switch (job) {
                case MINER:
                    config.perks.put("night_vision", true);
                    break;
                case FARMER:
                    config.perks.put("double_harvest_chance", 0.1);
                    break;
                case HUNTER:
                    config.perks.put("rare_loot_chance", 0.1);
                    break;
                case ARTISAN:
                    config.perks.put("craft_speed_bonus", 0.1);
                    break;
            }

            jobConfigs.put(job, config);
        }

        // These loaders, like parseXpTable, add to the tables without clearing them.
        loadDefaultMinerXp();
        loadDefaultFarmerXp();
        loadDefaultHunterXp();
        loadDefaultArtisanXp();
        loadDefaultSmeltingXp();
        loadDefaultBreedingXp();
        loadDefaultFishingXp();
        // Quest templates are rebuilt for every job, so the quest board never stays empty after a
        // failed read.
        loadDefaultQuestConfigs();
    }

    private void loadDefaultQuestConfigs() {
        // Overwrites every job's list with a new default list, dropping anything stored before.
        for (Job job : Job.values()) {
            questConfigs.put(job, getDefaultQuestsForJob(job));
        }
    }

    private List<QuestConfig> getDefaultQuestsForJob(Job job) {
        // Builds new objects on each call, so lists given to different jobs or instances are never
        // shared. The four numbers of each entry equal the min_amount, max_amount, xp_reward and
        // money_reward written for the same id in the template, so built-in and written quests
        // start out identical.
        List<QuestConfig> configs = new ArrayList<>();

        // A Job value with no case here gets an empty list.
        switch (job) {
            case MINER:
                configs.add(new QuestConfig("mine_stone", job, "Miner de la pierre", "Mine %d blocs de pierre", 50, 100, 5, 20));
                configs.add(new QuestConfig("mine_coal", job, "Extraire du charbon", "Mine %d minerais de charbon", 10, 30, 10, 50));
                configs.add(new QuestConfig("mine_iron", job, "Extraire du fer", "Mine %d minerais de fer", 8, 20, 15, 75));
                configs.add(new QuestConfig("mine_gold", job, "Extraire de l'or", "Mine %d minerais d'or", 5, 15, 25, 100));
                configs.add(new QuestConfig("mine_diamond", job, "Extraire des diamants", "Mine %d minerais de diamant", 3, 8, 50, 200));
                break;

            case FARMER:
                configs.add(new QuestConfig("harvest_wheat", job, "Recolter du ble", "Recolte %d ble", 32, 64, 5, 20));
                configs.add(new QuestConfig("harvest_carrots", job, "Recolter des carottes", "Recolte %d carottes", 32, 64, 5, 20));
                configs.add(new QuestConfig("harvest_potatoes", job, "Recolter des patates", "Recolte %d patates", 32, 64, 5, 20));
                configs.add(new QuestConfig("harvest_melon", job, "Recolter des melons", "Recolte %d melons", 16, 32, 10, 40));
                configs.add(new QuestConfig("harvest_netherwart", job, "Recolter du Nether Wart", "Recolte %d nether wart", 20, 40, 15, 60));
                break;

            case HUNTER:
                configs.add(new QuestConfig("kill_zombie", job, "Eliminer des zombies", "Tue %d zombies", 10, 25, 10, 40));
                configs.add(new QuestConfig("kill_skeleton", job, "Eliminer des squelettes", "Tue %d squelettes", 10, 25, 10, 40));
                configs.add(new QuestConfig("kill_spider", job, "Eliminer des araignees", "Tue %d araignees", 10, 20, 10, 40));
                configs.add(new QuestConfig("kill_creeper", job, "Eliminer des creepers", "Tue %d creepers", 5, 15, 20, 80));
                configs.add(new QuestConfig("kill_enderman", job, "Eliminer des endermen", "Tue %d endermen", 3, 8, 40, 150));
                break;

            case ARTISAN:
                configs.add(new QuestConfig("craft_tools", job, "Crafter des outils", "Craft %d outils", 5, 15, 10, 40));
                configs.add(new QuestConfig("craft_armor", job, "Crafter des armures", "Craft %d pieces d'armure", 4, 12, 15, 60));
                configs.add(new QuestConfig("craft_redstone", job, "Crafter de la redstone", "Craft %d items redstone", 8, 20, 12, 50));
                configs.add(new QuestConfig("craft_advanced", job, "Crafter des items avances", "Craft %d items avances", 2, 6, 30, 120));
                break;
        }

        // The caller owns the returned list; loadDefaultQuestConfigs and parseQuestConfigs store
        // it directly.
        return configs;
    }

    private void loadDefaultMinerXp() {
        // The default key is what getMinerBlockXp returns for any block not listed. This table
        // lists fewer blocks than the template: crying_obsidian, for example, is 6 in the file but
        // gets the default 1 with this table.
        minerBlockXp.put("default", 1);
        minerBlockXp.put("minecraft:stone", 1);
        minerBlockXp.put("minecraft:deepslate", 1);
        minerBlockXp.put("minecraft:coal_ore", 2);
        minerBlockXp.put("minecraft:deepslate_coal_ore", 2);
        minerBlockXp.put("minecraft:iron_ore", 3);
        minerBlockXp.put("minecraft:deepslate_iron_ore", 3);
        minerBlockXp.put("minecraft:copper_ore", 2);
        minerBlockXp.put("minecraft:deepslate_copper_ore", 2);
        minerBlockXp.put("minecraft:gold_ore", 4);
        minerBlockXp.put("minecraft:deepslate_gold_ore", 4);
        minerBlockXp.put("minecraft:nether_gold_ore", 3);
        minerBlockXp.put("minecraft:redstone_ore", 3);
        minerBlockXp.put("minecraft:deepslate_redstone_ore", 3);
        minerBlockXp.put("minecraft:lapis_ore", 4);
        minerBlockXp.put("minecraft:deepslate_lapis_ore", 4);
        minerBlockXp.put("minecraft:diamond_ore", 10);
        minerBlockXp.put("minecraft:deepslate_diamond_ore", 10);
        minerBlockXp.put("minecraft:emerald_ore", 12);
        minerBlockXp.put("minecraft:deepslate_emerald_ore", 12);
        minerBlockXp.put("minecraft:nether_quartz_ore", 3);
        // The largest built-in mining reward. Obsidian below gives 5 even though it is not an ore.
        minerBlockXp.put("minecraft:ancient_debris", 25);
        minerBlockXp.put("minecraft:obsidian", 5);
    }

    private void loadDefaultFarmerXp() {
        // Flowers and Nether vines from the template are absent here. Sunflower, which the
        // template sets to 2, gives only the default 1 with this table.
        farmerBlockXp.put("default", 1);
        farmerBlockXp.put("minecraft:wheat", 2);
        farmerBlockXp.put("minecraft:carrots", 2);
        farmerBlockXp.put("minecraft:potatoes", 2);
        farmerBlockXp.put("minecraft:beetroots", 2);
        farmerBlockXp.put("minecraft:melon", 3);
        farmerBlockXp.put("minecraft:pumpkin", 3);
        farmerBlockXp.put("minecraft:sugar_cane", 1);
        farmerBlockXp.put("minecraft:sweet_berry_bush", 2);
        farmerBlockXp.put("minecraft:cocoa", 3);
        farmerBlockXp.put("minecraft:nether_wart", 3);
    }

    /**
     * Every mob not listed, hostile or passive, gives the default 1. The boss values (warden 100,
     * wither 300, ender dragon 500) are the largest entries in any built-in table.
     */
    private void loadDefaultHunterXp() {
        // Animaux passifs (1 XP)
        hunterMobXp.put("default", 1);
        hunterMobXp.put("minecraft:pig", 1);
        hunterMobXp.put("minecraft:cow", 1);
        hunterMobXp.put("minecraft:sheep", 1);
        hunterMobXp.put("minecraft:chicken", 1);
        hunterMobXp.put("minecraft:rabbit", 1);

        // Mobs hostiles basiques (3 XP)
        hunterMobXp.put("minecraft:zombie", 3);
        hunterMobXp.put("minecraft:skeleton", 3);
        hunterMobXp.put("minecraft:spider", 3);

        // Mobs hostiles moyens
        hunterMobXp.put("minecraft:creeper", 4);
        hunterMobXp.put("minecraft:enderman", 8);
        hunterMobXp.put("minecraft:witch", 6);

        // Mobs du Nether (8-10 XP)
        hunterMobXp.put("minecraft:blaze", 8);
        hunterMobXp.put("minecraft:ghast", 10);
        hunterMobXp.put("minecraft:wither_skeleton", 10);

        // Mobs speciaux
        hunterMobXp.put("minecraft:phantom", 5);
        hunterMobXp.put("minecraft:drowned", 3);
        hunterMobXp.put("minecraft:husk", 3);
        hunterMobXp.put("minecraft:stray", 3);
        hunterMobXp.put("minecraft:elder_guardian", 50);
        hunterMobXp.put("minecraft:evoker", 20);
        hunterMobXp.put("minecraft:vindicator", 10);
        hunterMobXp.put("minecraft:ravager", 30);
        hunterMobXp.put("minecraft:piglin_brute", 15);

        // Boss
        hunterMobXp.put("minecraft:warden", 100);
        // A single ender dragon kill gives 500 XP before any job multiplier, or 750 as a main job
        // with boost 1.5.
        hunterMobXp.put("minecraft:ender_dragon", 500);
        hunterMobXp.put("minecraft:wither", 300);
    }

    private void loadDefaultArtisanXp() {
        // Some values differ from the template's xp_items_artisan section: wooden_pickaxe is 2 and
        // golden_pickaxe is 5 here, against 1 and 4 in the written file. The same craft can
        // therefore give different XP depending on which table was loaded.
        artisanItemXp.put("default", 1);

        // === BLOCS UTILITAIRES ===
        artisanItemXp.put("minecraft:crafting_table", 1);
        artisanItemXp.put("minecraft:furnace", 2);
        artisanItemXp.put("minecraft:chest", 1);
        artisanItemXp.put("minecraft:torch", 1);

        // === PIOCHES ===
        artisanItemXp.put("minecraft:wooden_pickaxe", 2);
        artisanItemXp.put("minecraft:stone_pickaxe", 3);
        artisanItemXp.put("minecraft:iron_pickaxe", 5);
        artisanItemXp.put("minecraft:golden_pickaxe", 5);
        artisanItemXp.put("minecraft:diamond_pickaxe", 10);
        artisanItemXp.put("minecraft:netherite_pickaxe", 20);

        // === EPEES ===
        artisanItemXp.put("minecraft:iron_sword", 5);
        artisanItemXp.put("minecraft:diamond_sword", 10);
        artisanItemXp.put("minecraft:netherite_sword", 20);

        // === ARMURE EN FER ===
        artisanItemXp.put("minecraft:iron_helmet", 5);
        artisanItemXp.put("minecraft:iron_chestplate", 8);
        artisanItemXp.put("minecraft:iron_leggings", 7);
        artisanItemXp.put("minecraft:iron_boots", 4);

        // === ARMURE EN DIAMANT ===
        artisanItemXp.put("minecraft:diamond_helmet", 10);
        artisanItemXp.put("minecraft:diamond_chestplate", 16);
        artisanItemXp.put("minecraft:diamond_leggings", 14);
        artisanItemXp.put("minecraft:diamond_boots", 8);

        // === ARMURE EN NETHERITE ===
        artisanItemXp.put("minecraft:netherite_helmet", 20);
        artisanItemXp.put("minecraft:netherite_chestplate", 32);
        artisanItemXp.put("minecraft:netherite_leggings", 28);
        artisanItemXp.put("minecraft:netherite_boots", 16);

        // === ITEMS AVANCES ===
        artisanItemXp.put("minecraft:enchanting_table", 25);
        artisanItemXp.put("minecraft:anvil", 15);
        // Highest artisan value in this table; the template also sets beacon to 50.
        artisanItemXp.put("minecraft:beacon", 50);
        artisanItemXp.put("minecraft:ender_chest", 20);
        artisanItemXp.put("minecraft:brewing_stand", 15);

        // === REDSTONE ===
        artisanItemXp.put("minecraft:piston", 5);
        artisanItemXp.put("minecraft:sticky_piston", 8);
        artisanItemXp.put("minecraft:observer", 8);
        artisanItemXp.put("minecraft:hopper", 10);
    }

    private void loadDefaultSmeltingXp() {
        // This table also lists ids the template omits, such as nether_brick, the two dyes and the
        // cracked bricks, all at 1. That equals the default, so for those ids the choice of table
        // changes nothing.
        smeltingXp.put("default", 1);

        // === LINGOTS ===
        smeltingXp.put("minecraft:iron_ingot", 2);
        smeltingXp.put("minecraft:gold_ingot", 3);
        smeltingXp.put("minecraft:copper_ingot", 2);
        // Netherite scrap gives 10 in both this table and the template.
        smeltingXp.put("minecraft:netherite_scrap", 10);

        // === NOURRITURE CUITE ===
        smeltingXp.put("minecraft:cooked_beef", 1);
        smeltingXp.put("minecraft:cooked_porkchop", 1);
        smeltingXp.put("minecraft:cooked_chicken", 1);
        smeltingXp.put("minecraft:cooked_mutton", 1);
        smeltingXp.put("minecraft:cooked_rabbit", 1);
        smeltingXp.put("minecraft:cooked_cod", 1);
        smeltingXp.put("minecraft:cooked_salmon", 1);
        smeltingXp.put("minecraft:baked_potato", 1);

        // === AUTRES ===
        smeltingXp.put("minecraft:glass", 1);
        smeltingXp.put("minecraft:stone", 1);
        smeltingXp.put("minecraft:smooth_stone", 2);
        smeltingXp.put("minecraft:brick", 1);
        smeltingXp.put("minecraft:nether_brick", 1);
        smeltingXp.put("minecraft:charcoal", 1);
        smeltingXp.put("minecraft:green_dye", 1);
        smeltingXp.put("minecraft:lime_dye", 1);
        smeltingXp.put("minecraft:dried_kelp", 1);
        smeltingXp.put("minecraft:sponge", 3);
        smeltingXp.put("minecraft:cracked_stone_bricks", 1);
        smeltingXp.put("minecraft:cracked_deepslate_bricks", 1);
        smeltingXp.put("minecraft:cracked_nether_bricks", 1);
        smeltingXp.put("minecraft:terracotta", 1);
    }

    private void loadDefaultBreedingXp() {
        // Ocelot, frog, strider and hoglin appear only in this built-in table. With the template's
        // xp_breeding section they get its default 3, which differs from here for ocelot, strider
        // and hoglin (5 each); frog gives 3 either way.
        breedingXp.put("default", 3);

        // === ANIMAUX COMMUNS (Fermier) ===
        breedingXp.put("minecraft:cow", 3);
        breedingXp.put("minecraft:pig", 3);
        breedingXp.put("minecraft:sheep", 3);
        breedingXp.put("minecraft:chicken", 2);
        breedingXp.put("minecraft:rabbit", 2);

        // === ANIMAUX SPECIAUX (Fermier) ===
        breedingXp.put("minecraft:horse", 5);
        breedingXp.put("minecraft:donkey", 5);
        breedingXp.put("minecraft:mule", 8);
        breedingXp.put("minecraft:llama", 4);
        breedingXp.put("minecraft:wolf", 4);
        breedingXp.put("minecraft:cat", 4);
        breedingXp.put("minecraft:ocelot", 5);
        breedingXp.put("minecraft:fox", 4);
        breedingXp.put("minecraft:panda", 6);
        breedingXp.put("minecraft:bee", 4);
        breedingXp.put("minecraft:goat", 4);
        breedingXp.put("minecraft:axolotl", 5);
        breedingXp.put("minecraft:frog", 3);
        breedingXp.put("minecraft:turtle", 6);
        breedingXp.put("minecraft:strider", 5);
        breedingXp.put("minecraft:hoglin", 5);
        breedingXp.put("minecraft:camel", 6);
        // Highest breeding value, and the same as in the template.
        breedingXp.put("minecraft:sniffer", 10);
    }

    private void loadDefaultFishingXp() {
        // This table includes bowl, leather, stick, string, potion and tripwire_hook, which the
        // template omits. With the template loaded, those catches fall to its default 2.
        fishingXp.put("default", 2);

        // === POISSONS (Chasseur) ===
        fishingXp.put("minecraft:cod", 2);
        fishingXp.put("minecraft:salmon", 3);
        fishingXp.put("minecraft:tropical_fish", 4);
        fishingXp.put("minecraft:pufferfish", 3);

        // === TRESORS (Chasseur) ===
        fishingXp.put("minecraft:bow", 10);
        fishingXp.put("minecraft:enchanted_book", 15);
        fishingXp.put("minecraft:fishing_rod", 8);
        fishingXp.put("minecraft:name_tag", 10);
        fishingXp.put("minecraft:nautilus_shell", 12);
        fishingXp.put("minecraft:saddle", 10);

        // === DECHETS (Chasseur) ===
        fishingXp.put("minecraft:lily_pad", 1);
        fishingXp.put("minecraft:bowl", 1);
        fishingXp.put("minecraft:leather", 1);
        fishingXp.put("minecraft:leather_boots", 2);
        fishingXp.put("minecraft:rotten_flesh", 1);
        fishingXp.put("minecraft:stick", 1);
        fishingXp.put("minecraft:string", 1);
        fishingXp.put("minecraft:potion", 3);
        fishingXp.put("minecraft:bone", 1);
        fishingXp.put("minecraft:ink_sac", 2);
        // Junk items range from 1 to 3 here, below the default of 2 in some cases, so listing an
        // item can lower its reward as well as raise it.
        fishingXp.put("minecraft:tripwire_hook", 2);
    }

    private void createDefaultConfig(Path path) {
        // The closing delimiter sits at the same indentation as the content, so Java strips that
        // common indentation. Top-level keys land in column 0, and nested keys keep the two-space
        // steps YAML uses for nesting. Its scalars, quests block and quest_types match the
        // built-in values; its XP tables list more ids. Its max_level, economy and disciplines
        // keys are never read by parseConfig.
        String defaultConfig = """
            # ============================================================================
            #                    PROFESSIONS MOD - CONFIGURATION COMPLETE
            # ============================================================================
            # Version: 2.0
            # Ce fichier configure tous les aspects du mod Professions.
            # Supprimez ce fichier pour regenerer la configuration par defaut.
            # ============================================================================

            # ============================================================================
            #                           PARAMETRES GENERAUX
            # ============================================================================

            # Multiplicateur XP pour metiers secondaires (0.5 = 50% de l'XP normal)
            secondary_xp_multiplier: 0.5

            # XP requis par niveau (formule: niveau * cette valeur)
            # Exemple: niveau 5 necessite 5 * 100 = 500 XP
            xp_per_level: 100

            # Niveau maximum atteignable par metier
            max_level: 50

            # ============================================================================
            #                              ECONOMIE
            # ============================================================================
            economy:
              # Activer l'economie interne (false = utiliser EarthKingdoms si disponible)
              enabled: true

              # Solde de depart pour les nouveaux joueurs
              starting_balance: 100

              # Solde maximum autorise
              max_balance: 10000000

              # Symbole de la monnaie
              currency_symbol: "$"

              # Nom de la monnaie
              currency_name: "coins"

            # ============================================================================
            #                               QUETES
            # ============================================================================
            quests:
              # Nombre maximum de quetes actives par joueur
              max_active_quests: 3

              # Duree d'une quete en heures (avant expiration)
              quest_duration_hours: 24

              # Multiplicateur de recompenses XP (1.0 = normal)
              xp_reward_multiplier: 1.0

              # Multiplicateur de recompenses argent (1.0 = normal)
              money_reward_multiplier: 1.0

            # ============================================================================
            #                         TYPES DE QUETES
            # Personnalisez les quetes disponibles pour chaque metier
            # ============================================================================
            quest_types:
              miner:
                - id: mine_stone
                  name: "Miner de la pierre"
                  description: "Mine %d blocs de pierre"
                  min_amount: 50
                  max_amount: 100
                  xp_reward: 5
                  money_reward: 20
                - id: mine_coal
                  name: "Extraire du charbon"
                  description: "Mine %d minerais de charbon"
                  min_amount: 10
                  max_amount: 30
                  xp_reward: 10
                  money_reward: 50
                - id: mine_iron
                  name: "Extraire du fer"
                  description: "Mine %d minerais de fer"
                  min_amount: 8
                  max_amount: 20
                  xp_reward: 15
                  money_reward: 75
                - id: mine_gold
                  name: "Extraire de l'or"
                  description: "Mine %d minerais d'or"
                  min_amount: 5
                  max_amount: 15
                  xp_reward: 25
                  money_reward: 100
                - id: mine_diamond
                  name: "Extraire des diamants"
                  description: "Mine %d minerais de diamant"
                  min_amount: 3
                  max_amount: 8
                  xp_reward: 50
                  money_reward: 200

              farmer:
                - id: harvest_wheat
                  name: "Recolter du ble"
                  description: "Recolte %d ble"
                  min_amount: 32
                  max_amount: 64
                  xp_reward: 5
                  money_reward: 20
                - id: harvest_carrots
                  name: "Recolter des carottes"
                  description: "Recolte %d carottes"
                  min_amount: 32
                  max_amount: 64
                  xp_reward: 5
                  money_reward: 20
                - id: harvest_potatoes
                  name: "Recolter des patates"
                  description: "Recolte %d patates"
                  min_amount: 32
                  max_amount: 64
                  xp_reward: 5
                  money_reward: 20
                - id: harvest_melon
                  name: "Recolter des melons"
                  description: "Recolte %d melons"
                  min_amount: 16
                  max_amount: 32
                  xp_reward: 10
                  money_reward: 40
                - id: harvest_netherwart
                  name: "Recolter du Nether Wart"
                  description: "Recolte %d nether wart"
                  min_amount: 20
                  max_amount: 40
                  xp_reward: 15
                  money_reward: 60

              hunter:
                - id: kill_zombie
                  name: "Eliminer des zombies"
                  description: "Tue %d zombies"
                  min_amount: 10
                  max_amount: 25
                  xp_reward: 10
                  money_reward: 40
                - id: kill_skeleton
                  name: "Eliminer des squelettes"
                  description: "Tue %d squelettes"
                  min_amount: 10
                  max_amount: 25
                  xp_reward: 10
                  money_reward: 40
                - id: kill_spider
                  name: "Eliminer des araignees"
                  description: "Tue %d araignees"
                  min_amount: 10
                  max_amount: 20
                  xp_reward: 10
                  money_reward: 40
                - id: kill_creeper
                  name: "Eliminer des creepers"
                  description: "Tue %d creepers"
                  min_amount: 5
                  max_amount: 15
                  xp_reward: 20
                  money_reward: 80
                - id: kill_enderman
                  name: "Eliminer des endermen"
                  description: "Tue %d endermen"
                  min_amount: 3
                  max_amount: 8
                  xp_reward: 40
                  money_reward: 150

              artisan:
                - id: craft_tools
                  name: "Crafter des outils"
                  description: "Craft %d outils"
                  min_amount: 5
                  max_amount: 15
                  xp_reward: 10
                  money_reward: 40
                - id: craft_armor
                  name: "Crafter des armures"
                  description: "Craft %d pieces d'armure"
                  min_amount: 4
                  max_amount: 12
                  xp_reward: 15
                  money_reward: 60
                - id: craft_redstone
                  name: "Crafter de la redstone"
                  description: "Craft %d items redstone"
                  min_amount: 8
                  max_amount: 20
                  xp_reward: 12
                  money_reward: 50
                - id: craft_advanced
                  name: "Crafter des items avances"
                  description: "Craft %d items avances"
                  min_amount: 2
                  max_amount: 6
                  xp_reward: 30
                  money_reward: 120

            # ============================================================================
            #                            DISCIPLINES
            # ============================================================================
            disciplines:
              # XP requis par niveau pour disciplines (niveau * cette valeur)
              # Plus bas = level up plus rapide
              xp_per_level: 50

              # Bonus par niveau de discipline (0.05 = 5% par niveau)
              bonus_per_level: 0.05

              # Niveau maximum des disciplines
              max_level: 20

            # ============================================================================
            #                        CONFIGURATION DES METIERS
            # ============================================================================
            jobs:
              miner:
                # XP de base gagne pour chaque action
                base_xp: 1
                # Multiplicateur XP si c'est le metier principal (1.5 = +50%)
                boost_multiplier: 1.5
                # Perks actifs pour ce metier
                perks:
                  # Vision nocturne dans les grottes
                  night_vision: true
                  # Niveau requis pour le perk (0 = des le debut)
                  night_vision_level: 5

              farmer:
                base_xp: 1
                boost_multiplier: 1.5
                perks:
                  # Chance de double recolte (0.1 = 10%)
                  double_harvest_chance: 0.1
                  # Niveau requis
                  double_harvest_level: 5

              hunter:
                base_xp: 1
                boost_multiplier: 1.5
                perks:
                  # Chance de loot rare supplementaire (0.1 = 10%)
                  rare_loot_chance: 0.1
                  # Niveau requis
                  rare_loot_level: 5

              artisan:
                base_xp: 1
                boost_multiplier: 1.5
                perks:
                  # Bonus de vitesse de craft (info seulement en v1)
                  craft_speed_bonus: 0.1
                  # Niveau requis
                  craft_speed_level: 5

            # ============================================================================
            #                    XP PAR BLOC - MINEUR
            # Format: "minecraft:block_id": xp_amount
            # ============================================================================
            xp_blocks_miner:
              default: 1

              # ===== Pierre et variantes =====
              "minecraft:stone": 1
              "minecraft:cobblestone": 1
              "minecraft:deepslate": 1
              "minecraft:cobbled_deepslate": 1
              "minecraft:granite": 1
              "minecraft:diorite": 1
              "minecraft:andesite": 1
              "minecraft:tuff": 1
              "minecraft:calcite": 1
              "minecraft:dripstone_block": 1
              "minecraft:pointed_dripstone": 1

              # ===== Minerais communs =====
              "minecraft:coal_ore": 2
              "minecraft:deepslate_coal_ore": 2
              "minecraft:copper_ore": 2
              "minecraft:deepslate_copper_ore": 2

              # ===== Minerais moyens =====
              "minecraft:iron_ore": 3
              "minecraft:deepslate_iron_ore": 3
              "minecraft:redstone_ore": 3
              "minecraft:deepslate_redstone_ore": 3
              "minecraft:nether_quartz_ore": 3

              # ===== Minerais rares =====
              "minecraft:gold_ore": 4
              "minecraft:deepslate_gold_ore": 4
              "minecraft:nether_gold_ore": 3
              "minecraft:lapis_ore": 4
              "minecraft:deepslate_lapis_ore": 4

              # ===== Minerais precieux =====
              "minecraft:diamond_ore": 10
              "minecraft:deepslate_diamond_ore": 10
              "minecraft:emerald_ore": 12
              "minecraft:deepslate_emerald_ore": 12

              # ===== Minerais du Nether =====
              "minecraft:ancient_debris": 25

              # ===== Blocs speciaux =====
              "minecraft:obsidian": 5
              "minecraft:crying_obsidian": 6
              "minecraft:glowstone": 2
              "minecraft:amethyst_block": 3
              "minecraft:budding_amethyst": 5

            # ============================================================================
            #                    XP PAR BLOC - FERMIER
            # Seulement pour les recoltes a maturite
            # ============================================================================
            xp_blocks_farmer:
              default: 1

              # ===== Cultures de base =====
              "minecraft:wheat": 2
              "minecraft:carrots": 2
              "minecraft:potatoes": 2
              "minecraft:beetroots": 2

              # ===== Fruits =====
              "minecraft:melon": 3
              "minecraft:pumpkin": 3

              # ===== Plantes speciales =====
              "minecraft:sugar_cane": 1
              "minecraft:bamboo": 1
              "minecraft:cactus": 2
              "minecraft:sweet_berry_bush": 2
              "minecraft:cocoa": 3
              "minecraft:kelp": 1
              "minecraft:sea_pickle": 2

              # ===== Nether =====
              "minecraft:nether_wart": 3
              "minecraft:crimson_fungus": 2
              "minecraft:warped_fungus": 2
              "minecraft:weeping_vines": 1
              "minecraft:twisting_vines": 1

              # ===== Fleurs (bonus faible) =====
              "minecraft:poppy": 1
              "minecraft:dandelion": 1
              "minecraft:blue_orchid": 1
              "minecraft:allium": 1
              "minecraft:azure_bluet": 1
              "minecraft:red_tulip": 1
              "minecraft:orange_tulip": 1
              "minecraft:white_tulip": 1
              "minecraft:pink_tulip": 1
              "minecraft:oxeye_daisy": 1
              "minecraft:cornflower": 1
              "minecraft:lily_of_the_valley": 1
              "minecraft:sunflower": 2
              "minecraft:lilac": 2
              "minecraft:rose_bush": 2
              "minecraft:peony": 2
              "minecraft:torchflower": 3
              "minecraft:pitcher_plant": 3

            # ============================================================================
            #                    XP PAR MOB - CHASSEUR
            # ============================================================================
            xp_mobs_hunter:
              default: 1

              # ===== Animaux passifs =====
              "minecraft:pig": 1
              "minecraft:cow": 1
              "minecraft:sheep": 1
              "minecraft:chicken": 1
              "minecraft:rabbit": 1
              "minecraft:squid": 1
              "minecraft:glow_squid": 2
              "minecraft:cod": 1
              "minecraft:salmon": 1
              "minecraft:tropical_fish": 1
              "minecraft:pufferfish": 2

              # ===== Animaux neutres =====
              "minecraft:wolf": 2
              "minecraft:polar_bear": 3
              "minecraft:llama": 2
              "minecraft:trader_llama": 2
              "minecraft:panda": 3
              "minecraft:fox": 2
              "minecraft:bee": 2
              "minecraft:goat": 2
              "minecraft:frog": 1
              "minecraft:axolotl": 3

              # ===== Mobs hostiles basiques =====
              "minecraft:zombie": 3
              "minecraft:skeleton": 3
              "minecraft:spider": 3
              "minecraft:cave_spider": 4
              "minecraft:creeper": 4
              "minecraft:slime": 2
              "minecraft:silverfish": 2
              "minecraft:endermite": 3

              # ===== Mobs hostiles moyens =====
              "minecraft:enderman": 8
              "minecraft:witch": 6
              "minecraft:phantom": 5
              "minecraft:drowned": 3
              "minecraft:husk": 3
              "minecraft:stray": 3
              "minecraft:zombie_villager": 4
              "minecraft:pillager": 5
              "minecraft:vex": 4
              "minecraft:guardian": 6

              # ===== Mobs du Nether =====
              "minecraft:blaze": 8
              "minecraft:ghast": 10
              "minecraft:wither_skeleton": 10
              "minecraft:piglin": 4
              "minecraft:zombified_piglin": 4
              "minecraft:hoglin": 6
              "minecraft:zoglin": 7
              "minecraft:magma_cube": 4
              "minecraft:strider": 3

              # ===== Mobs de l'End =====
              "minecraft:shulker": 8
              "minecraft:endermite": 3

              # ===== Mini-boss =====
              "minecraft:elder_guardian": 50
              "minecraft:evoker": 20
              "minecraft:vindicator": 10
              "minecraft:ravager": 30
              "minecraft:piglin_brute": 15
              "minecraft:warden": 100

              # ===== Boss =====
              "minecraft:ender_dragon": 500
              "minecraft:wither": 300

            # ============================================================================
            #                    XP PAR ITEM CRAFT - ARTISAN
            # ============================================================================
            xp_items_artisan:
              default: 1

              # ===== Blocs utilitaires =====
              "minecraft:crafting_table": 1
              "minecraft:furnace": 2
              "minecraft:blast_furnace": 5
              "minecraft:smoker": 4
              "minecraft:chest": 1
              "minecraft:barrel": 2
              "minecraft:shulker_box": 10
              "minecraft:torch": 1
              "minecraft:lantern": 2
              "minecraft:soul_lantern": 3
              "minecraft:campfire": 3
              "minecraft:soul_campfire": 4
              "minecraft:ladder": 1
              "minecraft:scaffolding": 1
              "minecraft:lectern": 4
              "minecraft:cartography_table": 3
              "minecraft:fletching_table": 3
              "minecraft:smithing_table": 8
              "minecraft:grindstone": 4
              "minecraft:loom": 3
              "minecraft:stonecutter": 3
              "minecraft:composter": 2
              "minecraft:bed": 2
              "minecraft:bookshelf": 3

              # ===== Outils en bois =====
              "minecraft:wooden_pickaxe": 1
              "minecraft:wooden_axe": 1
              "minecraft:wooden_sword": 1
              "minecraft:wooden_shovel": 1
              "minecraft:wooden_hoe": 1

              # ===== Outils en pierre =====
              "minecraft:stone_pickaxe": 3
              "minecraft:stone_axe": 3
              "minecraft:stone_sword": 3
              "minecraft:stone_shovel": 2
              "minecraft:stone_hoe": 2

              # ===== Outils en fer =====
              "minecraft:iron_pickaxe": 5
              "minecraft:iron_axe": 5
              "minecraft:iron_sword": 5
              "minecraft:iron_shovel": 4
              "minecraft:iron_hoe": 4

              # ===== Outils en or =====
              "minecraft:golden_pickaxe": 4
              "minecraft:golden_axe": 4
              "minecraft:golden_sword": 4
              "minecraft:golden_shovel": 3
              "minecraft:golden_hoe": 3

              # ===== Outils en diamant =====
              "minecraft:diamond_pickaxe": 10
              "minecraft:diamond_axe": 10
              "minecraft:diamond_sword": 10
              "minecraft:diamond_shovel": 8
              "minecraft:diamond_hoe": 8

              # ===== Outils en netherite =====
              "minecraft:netherite_pickaxe": 20
              "minecraft:netherite_axe": 20
              "minecraft:netherite_sword": 20
              "minecraft:netherite_shovel": 16
              "minecraft:netherite_hoe": 16

              # ===== Armure cuir =====
              "minecraft:leather_helmet": 2
              "minecraft:leather_chestplate": 3
              "minecraft:leather_leggings": 3
              "minecraft:leather_boots": 2

              # ===== Armure chainmail (rare a crafter) =====
              "minecraft:chainmail_helmet": 4
              "minecraft:chainmail_chestplate": 6
              "minecraft:chainmail_leggings": 5
              "minecraft:chainmail_boots": 3

              # ===== Armure fer =====
              "minecraft:iron_helmet": 5
              "minecraft:iron_chestplate": 8
              "minecraft:iron_leggings": 7
              "minecraft:iron_boots": 4

              # ===== Armure or =====
              "minecraft:golden_helmet": 4
              "minecraft:golden_chestplate": 6
              "minecraft:golden_leggings": 5
              "minecraft:golden_boots": 3

              # ===== Armure diamant =====
              "minecraft:diamond_helmet": 10
              "minecraft:diamond_chestplate": 16
              "minecraft:diamond_leggings": 14
              "minecraft:diamond_boots": 8

              # ===== Armure netherite =====
              "minecraft:netherite_helmet": 20
              "minecraft:netherite_chestplate": 32
              "minecraft:netherite_leggings": 28
              "minecraft:netherite_boots": 16

              # ===== Armes et outils speciaux =====
              "minecraft:bow": 5
              "minecraft:crossbow": 8
              "minecraft:shield": 6
              "minecraft:fishing_rod": 3
              "minecraft:flint_and_steel": 2
              "minecraft:shears": 2
              "minecraft:spyglass": 5
              "minecraft:brush": 4
              "minecraft:lead": 2
              "minecraft:compass": 4
              "minecraft:clock": 4
              "minecraft:map": 3
              "minecraft:name_tag": 3

              # ===== Redstone =====
              "minecraft:piston": 5
              "minecraft:sticky_piston": 8
              "minecraft:observer": 8
              "minecraft:hopper": 10
              "minecraft:dispenser": 6
              "minecraft:dropper": 5
              "minecraft:comparator": 5
              "minecraft:repeater": 3
              "minecraft:redstone_torch": 2
              "minecraft:redstone_lamp": 4
              "minecraft:daylight_detector": 5
              "minecraft:tripwire_hook": 3
              "minecraft:trapped_chest": 4
              "minecraft:note_block": 3
              "minecraft:jukebox": 8
              "minecraft:target": 4
              "minecraft:lever": 1
              "minecraft:tnt": 5

              # ===== Items avances =====
              "minecraft:enchanting_table": 25
              "minecraft:anvil": 15
              "minecraft:beacon": 50
              "minecraft:ender_chest": 20
              "minecraft:brewing_stand": 15
              "minecraft:conduit": 30
              "minecraft:lodestone": 25
              "minecraft:respawn_anchor": 25
              "minecraft:end_crystal": 30

              # ===== Rails =====
              "minecraft:rail": 2
              "minecraft:powered_rail": 5
              "minecraft:detector_rail": 4
              "minecraft:activator_rail": 4
              "minecraft:minecart": 5
              "minecraft:chest_minecart": 6
              "minecraft:hopper_minecart": 8
              "minecraft:tnt_minecart": 8
              "minecraft:furnace_minecart": 6

              # ===== Bateaux =====
              "minecraft:oak_boat": 2
              "minecraft:spruce_boat": 2
              "minecraft:birch_boat": 2
              "minecraft:jungle_boat": 2
              "minecraft:acacia_boat": 2
              "minecraft:dark_oak_boat": 2
              "minecraft:mangrove_boat": 2
              "minecraft:cherry_boat": 2
              "minecraft:bamboo_raft": 2
              "minecraft:oak_chest_boat": 4
              "minecraft:spruce_chest_boat": 4
              "minecraft:birch_chest_boat": 4
              "minecraft:jungle_chest_boat": 4
              "minecraft:acacia_chest_boat": 4
              "minecraft:dark_oak_chest_boat": 4
              "minecraft:mangrove_chest_boat": 4
              "minecraft:cherry_chest_boat": 4
              "minecraft:bamboo_chest_raft": 4

            # ============================================================================
            #                    XP PAR ITEM FONDU - ARTISAN (Smelting)
            # XP gagne en prenant des items du four
            # ============================================================================
            xp_smelting:
              default: 1
              # ===== Lingots =====
              "minecraft:iron_ingot": 2
              "minecraft:gold_ingot": 3
              "minecraft:copper_ingot": 2
              "minecraft:netherite_scrap": 10
              # ===== Nourriture cuite =====
              "minecraft:cooked_beef": 1
              "minecraft:cooked_porkchop": 1
              "minecraft:cooked_chicken": 1
              "minecraft:cooked_mutton": 1
              "minecraft:cooked_rabbit": 1
              "minecraft:cooked_cod": 1
              "minecraft:cooked_salmon": 1
              "minecraft:baked_potato": 1
              # ===== Autres =====
              "minecraft:glass": 1
              "minecraft:stone": 1
              "minecraft:smooth_stone": 2
              "minecraft:brick": 1
              "minecraft:charcoal": 1
              "minecraft:dried_kelp": 1
              "minecraft:sponge": 3

            # ============================================================================
            #                    XP PAR REPRODUCTION - FERMIER (Breeding)
            # XP gagne en faisant reproduire des animaux
            # ============================================================================
            xp_breeding:
              default: 3
              # ===== Animaux communs =====
              "minecraft:cow": 3
              "minecraft:pig": 3
              "minecraft:sheep": 3
              "minecraft:chicken": 2
              "minecraft:rabbit": 2
              # ===== Animaux speciaux =====
              "minecraft:horse": 5
              "minecraft:donkey": 5
              "minecraft:mule": 8
              "minecraft:llama": 4
              "minecraft:wolf": 4
              "minecraft:cat": 4
              "minecraft:fox": 4
              "minecraft:panda": 6
              "minecraft:bee": 4
              "minecraft:goat": 4
              "minecraft:axolotl": 5
              "minecraft:turtle": 6
              "minecraft:camel": 6
              "minecraft:sniffer": 10

            # ============================================================================
            #                    XP PAR PECHE - CHASSEUR (Fishing)
            # XP gagne en pechant des items
            # ============================================================================
            xp_fishing:
              default: 2
              # ===== Poissons =====
              "minecraft:cod": 2
              "minecraft:salmon": 3
              "minecraft:tropical_fish": 4
              "minecraft:pufferfish": 3
              # ===== Tresors =====
              "minecraft:bow": 10
              "minecraft:enchanted_book": 15
              "minecraft:fishing_rod": 8
              "minecraft:name_tag": 10
              "minecraft:nautilus_shell": 12
              "minecraft:saddle": 10
              # ===== Dechets =====
              "minecraft:lily_pad": 1
              "minecraft:leather_boots": 2
              "minecraft:rotten_flesh": 1
              "minecraft:bone": 1
              "minecraft:ink_sac": 2

            # ============================================================================
            #                         FIN DE LA CONFIGURATION
            # ============================================================================
            # Pour toute question, visitez le GitHub du mod.
            # Rechargez avec /job admin reload apres modification.
            # ============================================================================
            """;

        try {
            // Creates the config directory if needed; a parent that already exists is not an
            // error.
            Files.createDirectories(path.getParent());
            // Files.writeString encodes as UTF-8 and creates the file, or truncates an existing
            // one.
            Files.writeString(path, defaultConfig);
        } catch (IOException e) {
            // Failure is only logged. load() then fails to open the file and falls back to
            // loadDefaults(), so the mod still gets built-in values.
            ProfessionsMod.LOGGER.error("Erreur creation config par defaut", e);
        }
    }
}
