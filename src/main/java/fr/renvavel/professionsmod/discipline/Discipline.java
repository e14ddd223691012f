/*
 * Fixed catalogue of profession specialisations: each constant ties one parent Job to an English
 * name, a French name, a colour value, a short French description and the job level needed to
 * unlock it. Each of the four jobs gets three constants, requiring levels 10, 10 and 15. Callers
 * look constants up by job with getForJob, parse player input with fromString, and build message
 * keys with getTranslationKey. Per-player progress is kept separately, in DisciplineProgress.
 */
package fr.renvavel.professionsmod.discipline;

import fr.renvavel.professionsmod.job.Job;

import java.util.Arrays;

import net.minecraft.class_124;

/**
 * Disciplines - Spécialisations dans une profession
 */
public enum Discipline {

    // MINER Disciplines
    MINER_PROSPECTOR(Job.MINER, "Prospector", "Prospecteur",
            class_124.field_1065,
            "Bonus pour trouver des minerais rares", 10),
    MINER_EXCAVATOR(Job.MINER, "Excavator", "Excavateur",
            class_124.field_1080,
            "Mine plus rapidement la pierre", 10),
    MINER_GEMOLOGIST(Job.MINER, "Gemologist", "Gemmologue",
            class_124.field_1075,
            "Bonus XP sur diamants et emeraudes", 15),

    // FARMER Disciplines
    FARMER_BOTANIST(Job.FARMER, "Botanist", "Botaniste",
            class_124.field_1060,
            "Les plantes poussent plus vite autour de vous", 10),
    FARMER_BREEDER(Job.FARMER, "Breeder", "Eleveur",
            class_124.field_1076,
            "Bonus XP en nourrissant les animaux", 10),
    FARMER_BREWER(Job.FARMER, "Brewer", "Brasseur",
            class_124.field_1064,
            "XP bonus en brassant des potions", 15),

    // HUNTER Disciplines
    HUNTER_TRACKER(Job.HUNTER, "Tracker", "Traqueur",
            class_124.field_1077,
            "Detecte les mobs hostiles proches", 10),
    HUNTER_SLAYER(Job.HUNTER, "Slayer", "Tueur",
            class_124.field_1079,
            "Degats bonus contre les mobs hostiles", 10),
    HUNTER_TAMER(Job.HUNTER, "Tamer", "Dompteur",
            class_124.field_1054,
            "Bonus en apprivoisant des animaux", 15),

    // ARTISAN Disciplines
    ARTISAN_BLACKSMITH(Job.ARTISAN, "Blacksmith", "Forgeron",
            class_124.field_1063,
            "Bonus XP en craftant outils et armures", 10),
    ARTISAN_ENGINEER(Job.ARTISAN, "Engineer", "Ingenieur",
            class_124.field_1061,
            "Bonus XP sur redstone et pistons", 10),
    ARTISAN_ENCHANTER(Job.ARTISAN, "Enchanter", "Enchanteur",
            class_124.field_1076,
            "Meilleurs enchantements possibles", 15);

    private final Job parentJob;
    private final String displayName;
    private final String frenchName;
    private final class_124 color;
    private final String description;
    /**
     * DisciplineManager compares this against the player's level in parentJob; unlocking needs a
     * level greater than or equal to it.
     */
    private final int requiredJobLevel;

    Discipline(Job parentJob, String displayName, String frenchName,
               class_124 color, String description, int requiredJobLevel) {
        this.parentJob = parentJob;
        this.displayName = displayName;
        this.frenchName = frenchName;
        this.color = color;
        this.description = description;
        this.requiredJobLevel = requiredJobLevel;
    }

    public Job getParentJob() {
        return parentJob;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFrenchName() {
        return frenchName;
    }

    public class_124 getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public int getRequiredJobLevel() {
        return requiredJobLevel;
    }

    /**
     * The key is derived from the constant name, e.g. HUNTER_TAMER gives
     * discipline.professionsmod.hunter_tamer, so renaming a constant changes its key.
     */
    public String getTranslationKey() {
        return "discipline.professionsmod." + this.name().toLowerCase();
    }

    /**
     * Returns the first constant, in declaration order, whose enum name, English name or French
     * name equals the input ignoring case, e.g. "gemmologue" and "miner_gemologist" both give
     * MINER_GEMOLOGIST; null input or no match gives null.
     */
    public static Discipline fromString(String name) {
        if (name == null) return null;
        name = name.toLowerCase();
        for (Discipline d : values()) {
            if (d.name().equalsIgnoreCase(name) ||
                    d.displayName.equalsIgnoreCase(name) ||
                    d.frenchName.equalsIgnoreCase(name)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Matches parentJob by reference and keeps declaration order, so MINER yields prospector,
     * excavator, gemologist; a job with no constants yields an empty array.
     */
    public static Discipline[] getForJob(Job job) {
        return Arrays.stream(values())
                .filter(d -> d.parentJob == job)
                .toArray(Discipline[]::new);
    }
}
