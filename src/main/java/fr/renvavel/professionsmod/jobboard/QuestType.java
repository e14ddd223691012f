/*
 * Defines the built-in quest kinds. Each one is tied to a single job and carries a display name, a
 * description pattern, an inclusive target range, and base XP and money rewards that QuestManager
 * scales by the chosen target. Constants are grouped by job, and that declaration order decides
 * which type getForJob lists first and which one QuestManager's name matching picks.
 */
package fr.renvavel.professionsmod.jobboard;

import fr.renvavel.professionsmod.job.Job;

import java.util.Arrays;

/**
 * Each constant takes, in order, a job, a display name, a pattern with one %d for the target, the
 * minimum and maximum target, base XP and base money. MINE_STONE is also QuestManager's
 * last-resort type.
 */
public enum QuestType {
    // MINEUR
    MINE_STONE(Job.MINER, "Miner de la pierre", "Mine %d blocs de pierre", 50, 100, 5, 20),
    MINE_COAL(Job.MINER, "Extraire du charbon", "Mine %d minerais de charbon", 10, 30, 10, 50),
    MINE_IRON(Job.MINER, "Extraire du fer", "Mine %d minerais de fer", 8, 20, 15, 75),
    MINE_GOLD(Job.MINER, "Extraire de l'or", "Mine %d minerais d'or", 5, 15, 25, 100),
    MINE_DIAMOND(Job.MINER, "Extraire des diamants", "Mine %d minerais de diamant", 3, 8, 50, 200),

    // FERMIER
    HARVEST_WHEAT(Job.FARMER, "Recolter du ble", "Recolte %d ble", 32, 64, 5, 20),
    HARVEST_CARROTS(Job.FARMER, "Recolter des carottes", "Recolte %d carottes", 32, 64, 5, 20),
    HARVEST_POTATOES(Job.FARMER, "Recolter des patates", "Recolte %d patates", 32, 64, 5, 20),
    HARVEST_MELON(Job.FARMER, "Recolter des melons", "Recolte %d melons", 16, 32, 10, 40),
    HARVEST_NETHERWART(Job.FARMER, "Recolter du Nether Wart", "Recolte %d nether wart", 20, 40, 15, 60),

    // CHASSEUR
    KILL_ZOMBIE(Job.HUNTER, "Eliminer des zombies", "Tue %d zombies", 10, 25, 10, 40),
    KILL_SKELETON(Job.HUNTER, "Eliminer des squelettes", "Tue %d squelettes", 10, 25, 10, 40),
    KILL_SPIDER(Job.HUNTER, "Eliminer des araignees", "Tue %d araignees", 10, 20, 10, 40),
    KILL_CREEPER(Job.HUNTER, "Eliminer des creepers", "Tue %d creepers", 5, 15, 20, 80),
    KILL_ENDERMAN(Job.HUNTER, "Eliminer des endermen", "Tue %d endermen", 3, 8, 40, 150),

    // ARTISAN
    CRAFT_TOOLS(Job.ARTISAN, "Crafter des outils", "Craft %d outils", 5, 15, 10, 40),
    CRAFT_ARMOR(Job.ARTISAN, "Crafter des armures", "Craft %d pieces d'armure", 4, 12, 15, 60),
    CRAFT_REDSTONE(Job.ARTISAN, "Crafter de la redstone", "Craft %d items redstone", 8, 20, 12, 50),
    CRAFT_ADVANCED(Job.ARTISAN, "Crafter des items avances", "Craft %d items avances", 2, 6, 30, 120);

    private final Job job;
    private final String name;
    /**
     * getDescription fills the %d in this pattern with the quest's target amount.
     */
    private final String descriptionFormat;
    /**
     * minAmount divides the chosen amount to give the reward scale, and maxAmount - minAmount + 1
     * is the random bound, so maxAmount must not be below minAmount.
     */
    private final int minAmount;
    private final int maxAmount;
    private final int baseXpReward;
    private final int baseMoneyReward;

    QuestType(Job job, String name, String descriptionFormat, int minAmount, int maxAmount, int baseXpReward, int baseMoneyReward) {
        this.job = job;
        this.name = name;
        this.descriptionFormat = descriptionFormat;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.baseXpReward = baseXpReward;
        this.baseMoneyReward = baseMoneyReward;
    }

    public Job getJob() { return job; }
    public String getName() { return name; }
    public String getDescription(int amount) { return String.format(descriptionFormat, amount); }
    public int getMinAmount() { return minAmount; }
    public int getMaxAmount() { return maxAmount; }
    public int getBaseXpReward() { return baseXpReward; }
    public int getBaseMoneyReward() { return baseMoneyReward; }

    /**
     * Each call returns a new array of this job's constants in declaration order; a job with no
     * constants gets an empty array.
     */
    public static QuestType[] getForJob(Job job) {
        return Arrays.stream(values())
            .filter(q -> q.job == job)
            .toArray(QuestType[]::new);
    }
}
