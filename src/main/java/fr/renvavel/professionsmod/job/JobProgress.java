package fr.renvavel.professionsmod.job;

/**
 * Progression dans un metier
 */
public class JobProgress {

    private int level;
    private int xp;

    public JobProgress() {
        this.level = 1;
        this.xp = 0;
    }

    public JobProgress(int level, int xp) {
        this.level = level;
        this.xp = xp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getXp() {
        return xp;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    /**
     * Grows linearly and XP is reset within each level. With xpPerLevel 100, level 5 needs 500.
     */
    public int getXpForNextLevel(int xpPerLevel) {
        return level * xpPerLevel;
    }

    /**
     * It can gain several levels in one call; the rest carries over. Once at level 100 the loop
     * stops and extra XP keeps accumulating.
     */
    public boolean addXp(int amount, int xpPerLevel) {
        xp += amount;
        boolean leveledUp = false;

        // Niveau maximum: 100
        while (xp >= getXpForNextLevel(xpPerLevel) && level < 100) {
            xp -= getXpForNextLevel(xpPerLevel);
            level++;
            leveledUp = true;
        }

        return leveledUp;
    }
}
