/*
 * Mutable per-discipline state for one player: the unlocked flag, the level, and the XP carried
 * towards the next level, with levelling capped at 20.
 */
package fr.renvavel.professionsmod.discipline;

/**
 * Progression dans une discipline
 */
public class DisciplineProgress {

    private int level;
    private int xp;
    private boolean unlocked;

    public DisciplineProgress() {
        this.level = 0;
        this.xp = 0;
        this.unlocked = false;
    }

    public DisciplineProgress(int level, int xp, boolean unlocked) {
        this.level = level;
        this.xp = xp;
        this.unlocked = unlocked;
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

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * The next level's cost grows linearly, e.g. level 3 with 50 per level needs 200.
     */
    public int getXpForNextLevel(int xpPerLevel) {
        return (level + 1) * xpPerLevel;
    }

    /**
     * Locked progress gains nothing. With 50 per level, level 1 plus 250 XP spends 100 reaching
     * level 2, then 150 reaching level 3, leaving 0; at level 20 XP accumulates without levelling.
     */
    public boolean addXp(int amount, int xpPerLevel) {
        if (!unlocked) return false;

        xp += amount;
        boolean leveledUp = false;

        // Niveau maximum: 20
        while (xp >= getXpForNextLevel(xpPerLevel) && level < 20) {
            xp -= getXpForNextLevel(xpPerLevel);
            level++;
            leveledUp = true;
        }

        return leveledUp;
    }

    /**
     * Overwrites any stored values with level 1 and XP 0.
     */
    public void unlock() {
        this.unlocked = true;
        this.level = 1;
        this.xp = 0;
    }

    public DisciplineProgress copy() {
        return new DisciplineProgress(this.level, this.xp, this.unlocked);
    }
}
