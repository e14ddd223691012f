/*
 * Describes a quest template for one job: a name, a description pattern filled in with an amount,
 * an amount range and base rewards. fromMap reads these values from a loosely typed map and uses
 * defaults for keys that are absent.
 */
package fr.renvavel.professionsmod.jobboard;

import fr.renvavel.professionsmod.job.Job;

import java.util.Map;

/**
 * Configuration d'une quete
 */
public class QuestConfig {

    private final String id;
    private final Job job;
    private final String name;
    private final String descriptionFormat;
    private final int minAmount;
    private final int maxAmount;
    private final int baseXpReward;
    private final int baseMoneyReward;

    public QuestConfig(String id, Job job, String name, String descriptionFormat,
                       int minAmount, int maxAmount, int baseXpReward, int baseMoneyReward) {
        this.id = id;
        this.job = job;
        this.name = name;
        this.descriptionFormat = descriptionFormat;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.baseXpReward = baseXpReward;
        this.baseMoneyReward = baseMoneyReward;
    }

    public String getId() { return id; }
    public Job getJob() { return job; }
    public String getName() { return name; }
    /**
     * descriptionFormat is a String.format pattern, so the default "Effectue %d actions" with
     * amount 25 yields "Effectue 25 actions".
     */
    public String getDescription(int amount) { return String.format(descriptionFormat, amount); }
    public String getDescriptionFormat() { return descriptionFormat; }
    public int getMinAmount() { return minAmount; }
    public int getMaxAmount() { return maxAmount; }
    public int getBaseXpReward() { return baseXpReward; }
    public int getBaseMoneyReward() { return baseMoneyReward; }

    /**
     * Cree une QuestConfig depuis une Map de configuration
     */
    public static QuestConfig fromMap(String id, Job job, Map<String, Object> data) {
        // Values are cast directly, so a name that is not a String, or a numeric entry that is not
        // a Number, throws ClassCastException. A key that is present with a null value gives a
        // null name, or a NullPointerException for the numbers.
        String name = (String) data.getOrDefault("name", "Quete");
        String desc = (String) data.getOrDefault("description", "Effectue %d actions");
        // Numbers go through Number.intValue, so 12.7 becomes 12. Missing keys default to an
        // amount range of 10 to 50, 10 XP and 50 money.
        int minAmount = ((Number) data.getOrDefault("min_amount", 10)).intValue();
        int maxAmount = ((Number) data.getOrDefault("max_amount", 50)).intValue();
        int xpReward = ((Number) data.getOrDefault("xp_reward", 10)).intValue();
        int moneyReward = ((Number) data.getOrDefault("money_reward", 50)).intValue();

        return new QuestConfig(id, job, name, desc, minAmount, maxAmount, xpReward, moneyReward);
    }
}
