/*
 * Holds one player's quest: a type, a target count, rewards and an expiry time in epoch
 * milliseconds, with progress that stops at the target. addProgress clamps progress and sets the
 * completed flag, and once that flag is set, further calls do nothing. The time helpers compare
 * expiresAt with the system clock on every call. The full constructor restores a quest with its
 * saved id and state, and copy uses it to duplicate a quest under the same id.
 */
package fr.renvavel.professionsmod.jobboard;

import fr.renvavel.professionsmod.job.Job;

import java.util.UUID;

/**
 * Represente une quete en cours pour un joueur
 */
public class Quest {

    private final UUID questId;
    private final QuestType type;
    private final int targetAmount;
    private int currentProgress;
    private final int xpReward;
    private final int moneyReward;
    private final long expiresAt;
    private boolean completed;

    public Quest(QuestType type, int targetAmount, int xpReward, int moneyReward, long expiresAt) {
        // Each quest built here gets a new random id and starts at zero progress, not completed.
        this.questId = UUID.randomUUID();
        this.type = type;
        this.targetAmount = targetAmount;
        this.currentProgress = 0;
        this.xpReward = xpReward;
        this.moneyReward = moneyReward;
        this.expiresAt = expiresAt;
        this.completed = false;
    }

    // Constructeur avec tous les champs
    public Quest(UUID questId, QuestType type, int targetAmount, int currentProgress,
                 int xpReward, int moneyReward, long expiresAt, boolean completed) {
        this.questId = questId;
        this.type = type;
        this.targetAmount = targetAmount;
        this.currentProgress = currentProgress;
        this.xpReward = xpReward;
        this.moneyReward = moneyReward;
        this.expiresAt = expiresAt;
        this.completed = completed;
    }

    public UUID getQuestId() { return questId; }
    public QuestType getType() { return type; }
    public Job getJob() { return type.getJob(); }

    /** Nom de la quete */
    public String getName() { return type.getName(); }

    /** Description avec le nombre a accomplir */
    public String getDescription() { return type.getDescription(targetAmount); }

    public int getTargetAmount() { return targetAmount; }
    public int getCurrentProgress() { return currentProgress; }
    public int getXpReward() { return xpReward; }
    public int getMoneyReward() { return moneyReward; }
    public long getExpiresAt() { return expiresAt; }
    public boolean isCompleted() { return completed; }

    /**
     * Augmente la progression de la quete
     */
    public void addProgress(int amount) {
        if (completed) return;

        // Clamped to the target, so at 8 of 10, adding 5 gives 10 and marks the quest completed.
        currentProgress = Math.min(currentProgress + amount, targetAmount);
        if (currentProgress >= targetAmount) {
            this.completed = true;
        }
    }

    /**
     * Verifie si la quete est expiree
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > expiresAt;
    }

    /**
     * Pourcentage de progression
     */
    public float getProgressPercent() {
        // Progress as a share of the target; 3 of 12 done returns 25.0.
        return (float) currentProgress / targetAmount * 100f;
    }

    /**
     * Temps restant en heures/minutes
     */
    public String getRemainingTime() {
        long remaining = expiresAt - System.currentTimeMillis();
        // Any time at or past expiry returns this fixed label instead of a negative duration.
        if (remaining <= 0) return "Expire!";

        // Whole hours, then the leftover minutes: 5,400,000 ms remaining gives 1 hour and 30
        // minutes, shown as "1h 30m". Under an hour, only minutes are shown.
        long hours = remaining / (1000 * 60 * 60);
        long minutes = (remaining / (1000 * 60)) % 60;

        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        return minutes + "m";
    }

    /**
     * Cree une copie de la quete
     */
    public Quest copy() {
        // Keeps the same id, so both objects refer to the same quest, but each one tracks its own
        // progress and completed flag afterwards.
        return new Quest(questId, type, targetAmount, currentProgress, xpReward, moneyReward, expiresAt, completed);
    }
}
