/*
 * Holds one player's main job, per-job and per-discipline progress, and running totals, and turns
 * them into JSON and back. The constructor puts a fresh progress object into both maps for every
 * enum constant, so lookups normally find an entry, and computeIfAbsent fills any gap. toJson
 * writes every job but only unlocked disciplines. fromJson starts from a fresh object and
 * overwrites only what the JSON holds, so absent keys keep their defaults, and a failure outside
 * the per-entry catches returns a fresh object instead.
 */
package fr.renvavel.professionsmod.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.renvavel.professionsmod.discipline.Discipline;
import fr.renvavel.professionsmod.discipline.DisciplineProgress;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobProgress;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stocke toutes les donnees d'un joueur pour tous les systemes
 */
public class PlayerJobData {

    private final UUID playerId;
    private Job mainJob;
    private final Map<Job, JobProgress> jobProgress;
    private final Map<Discipline, DisciplineProgress> disciplineProgress;

    // Statistiques
    private long totalXpEarned;
    /**
     * Kept as whole units only; addTotalMoneyEarned drops the fractional part before adding.
     */
    private long totalMoneyEarned;
    private int questsCompleted;

    public PlayerJobData(UUID playerId) {
        this.playerId = playerId;
        this.mainJob = null;
        this.jobProgress = new EnumMap<>(Job.class);
        this.disciplineProgress = new EnumMap<>(Discipline.class);
        this.totalXpEarned = 0;
        this.totalMoneyEarned = 0;
        this.questsCompleted = 0;

        // Initialiser tous les jobs
        for (Job job : Job.values()) {
            // Because every job is pre-filled, toJson writes a level and xp for each job, even
            // ones the player never touched.
            jobProgress.put(job, new JobProgress());
        }

        // Initialiser toutes les disciplines
        for (Discipline discipline : Discipline.values()) {
            disciplineProgress.put(discipline, new DisciplineProgress());
        }
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public Job getMainJob() {
        return mainJob;
    }

    public void setMainJob(Job job) {
        this.mainJob = job;
    }

    public JobProgress getProgress(Job job) {
        // EnumMap rejects null keys, so a null job makes this throw NullPointerException rather
        // than return a new entry.
        return jobProgress.computeIfAbsent(job, k -> new JobProgress());
    }

    public int getLevel(Job job) {
        return getProgress(job).getLevel();
    }

    public int getXp(Job job) {
        return getProgress(job).getXp();
    }

    public boolean isMainJob(Job job) {
        // Enum constants are single instances, so reference comparison is enough; passing null
        // returns true while no main job is set.
        return mainJob == job;
    }

    // === DISCIPLINES ===

    public DisciplineProgress getDisciplineProgress(Discipline discipline) {
        return disciplineProgress.computeIfAbsent(discipline, k -> new DisciplineProgress());
    }

    public boolean hasDiscipline(Discipline discipline) {
        return getDisciplineProgress(discipline).isUnlocked();
    }

    // === STATISTIQUES ===

    public long getTotalXpEarned() {
        return totalXpEarned;
    }

    public void addTotalXpEarned(int xp) {
        // The int is widened to long before adding; a negative value lowers the total.
        this.totalXpEarned += xp;
    }

    public long getTotalMoneyEarned() {
        return totalMoneyEarned;
    }

    public void addTotalMoneyEarned(double money) {
        // The cast truncates toward zero before adding, so 2.9 adds 2, -1.5 adds -1, and five
        // separate calls with 0.5 add nothing.
        this.totalMoneyEarned += (long) money;
    }

    public int getQuestsCompleted() {
        return questsCompleted;
    }

    public void incrementQuestsCompleted() {
        this.questsCompleted++;
    }

    /**
     * Obtient le niveau total cumule de tous les metiers
     */
    public int getTotalLevel() {
        int total = 0;
        for (JobProgress progress : jobProgress.values()) {
            // Covers every job because all are pre-filled; for example three jobs at levels 1, 1
            // and 5 give 7.
            total += progress.getLevel();
        }
        return total;
    }

    /**
     * Serialise en JSON
     */
    public String toJson() {
        JsonObject root = new JsonObject();

        // Job principal
        if (mainJob != null) {
            // Left out when there is no main job; fromJson then leaves mainJob null.
            root.addProperty("mainJob", mainJob.name());
        }

        // Progressions des jobs
        JsonObject jobs = new JsonObject();
        for (Map.Entry<Job, JobProgress> entry : jobProgress.entrySet()) {
            JsonObject progress = new JsonObject();
            progress.addProperty("level", entry.getValue().getLevel());
            progress.addProperty("xp", entry.getValue().getXp());
            jobs.add(entry.getKey().name(), progress);
        }
        root.add("jobs", jobs);

        // Progressions des disciplines
        JsonObject disciplines = new JsonObject();
        for (Map.Entry<Discipline, DisciplineProgress> entry : disciplineProgress.entrySet()) {
            // A locked discipline is not written; on load the constructor gives it a fresh
            // DisciplineProgress, so any level or xp it held is not kept.
            if (entry.getValue().isUnlocked()) {  // Ne sauvegarder que les disciplines debloquees
                JsonObject progress = new JsonObject();
                progress.addProperty("level", entry.getValue().getLevel());
                progress.addProperty("xp", entry.getValue().getXp());
                progress.addProperty("unlocked", entry.getValue().isUnlocked());
                disciplines.add(entry.getKey().name(), progress);
            }
        }
        root.add("disciplines", disciplines);

        // Statistiques
        JsonObject stats = new JsonObject();
        stats.addProperty("totalXpEarned", totalXpEarned);
        stats.addProperty("totalMoneyEarned", totalMoneyEarned);
        stats.addProperty("questsCompleted", questsCompleted);
        root.add("stats", stats);

        // Compact single-line JSON, as written to the player file.
        return root.toString();
    }

    /**
     * Deserialise depuis JSON
     */
    public static PlayerJobData fromJson(UUID playerId, String json) {
        // Building the defaults first means any section or field missing from the JSON keeps its
        // constructor value.
        PlayerJobData data = new PlayerJobData(playerId);

        try {
            // A root that is not a JSON object throws IllegalStateException, which the outer catch
            // turns into fresh data.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            // Job principal
            if (root.has("mainJob") && !root.get("mainJob").isJsonNull()) {
                String mainJobStr = root.get("mainJob").getAsString();
                // An unknown main job name leaves no main job, and the rest is still read.
                data.mainJob = Job.fromString(mainJobStr);
            }

            // Progressions des jobs
            if (root.has("jobs")) {
                JsonObject jobs = root.getAsJsonObject("jobs");
                for (Map.Entry<String, JsonElement> entry : jobs.entrySet()) {
                    try {
                        // valueOf throws IllegalArgumentException for a name not in Job, which
                        // skips only that entry; a value that is not an object throws
                        // IllegalStateException instead and reaches the outer catch.
                        Job job = Job.valueOf(entry.getKey());
                        JsonObject progress = entry.getValue().getAsJsonObject();
                        // A missing level defaults to 1 and a missing xp to 0, replacing the
                        // pre-filled entry.
                        int level = progress.has("level") ? progress.get("level").getAsInt() : 1;
                        int xp = progress.has("xp") ? progress.get("xp").getAsInt() : 0;
                        data.jobProgress.put(job, new JobProgress(level, xp));
                    } catch (IllegalArgumentException e) {
                        // Job inconnu, ignorer
                    }
                }
            }

            // Progressions des disciplines
            if (root.has("disciplines")) {
                JsonObject disciplines = root.getAsJsonObject("disciplines");
                for (Map.Entry<String, JsonElement> entry : disciplines.entrySet()) {
                    try {
                        Discipline discipline = Discipline.valueOf(entry.getKey());
                        JsonObject progress = entry.getValue().getAsJsonObject();
                        int level = progress.has("level") ? progress.get("level").getAsInt() : 1;
                        int xp = progress.has("xp") ? progress.get("xp").getAsInt() : 0;
                        // An absent unlocked flag reads as false, so the discipline loads as
                        // locked.
                        boolean unlocked = progress.has("unlocked") && progress.get("unlocked").getAsBoolean();
                        data.disciplineProgress.put(discipline, new DisciplineProgress(level, xp, unlocked));
                    } catch (IllegalArgumentException e) {
                        // Discipline inconnue, ignorer
                    }
                }
            }

            // Statistiques
            if (root.has("stats")) {
                JsonObject stats = root.getAsJsonObject("stats");
                // A non-numeric value stops the stats here; the jobs and disciplines read above stay.
                try {
                    // The fields are read in order, so if totalMoneyEarned is a non-numeric
                    // string, totalXpEarned is already set while totalMoneyEarned and
                    // questsCompleted stay 0.
                    data.totalXpEarned = stats.has("totalXpEarned") ? stats.get("totalXpEarned").getAsLong() : 0;
                    data.totalMoneyEarned = stats.has("totalMoneyEarned") ? stats.get("totalMoneyEarned").getAsLong() : 0;
                    data.questsCompleted = stats.has("questsCompleted") ? stats.get("questsCompleted").getAsInt() : 0;
                } catch (NumberFormatException e) {
                    // Statistique illisible, ignorer
                }
            }

        } catch (Exception e) {
            // Erreur de parsing, retourner des donnees vides
            return new PlayerJobData(playerId);
        }

        // Entries skipped above keep the defaults set by the constructor.
        return data;
    }
}
