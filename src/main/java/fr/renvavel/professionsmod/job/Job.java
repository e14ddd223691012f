/*
 * Lists the four jobs, each with an English label, a French label and a class_124 value, and can
 * resolve a job from any of its names or build its translation key.
 */
package fr.renvavel.professionsmod.job;

import net.minecraft.class_124;

/**
 * Enumeration des metiers disponibles
 */
public enum Job {
    MINER("Miner", "mineur", class_124.field_1080),
    FARMER("Farmer", "fermier", class_124.field_1060),
    HUNTER("Hunter", "chasseur", class_124.field_1061),
    ARTISAN("Artisan", "artisan", class_124.field_1065);

    private final String displayName;
    private final String frenchName;
    private final class_124 color;

    Job(String displayName, String frenchName, class_124 color) {
        this.displayName = displayName;
        this.frenchName = frenchName;
        this.color = color;
    }

    public String getDisplayName() { return displayName; }
    public String getFrenchName() { return frenchName; }
    public class_124 getColor() { return color; }

    public String getTranslationKey() {
        // The key comes from the constant name, so ARTISAN gives "job.professionsmod.artisan";
        // renaming a constant changes its key.
        return "job.professionsmod." + this.name().toLowerCase();
    }

    /**
     * Recupere un metier depuis une chaine (insensible a la casse)
     */
    public static Job fromString(String name) {
        if (name == null) return null;
        String lower = name.toLowerCase();
        for (Job job : values()) {
            // A match on the constant name, the English label or the French label wins, so
            // "Mineur" and "MINER" both resolve to MINER.
            if (job.name().equalsIgnoreCase(lower) ||
                job.displayName.equalsIgnoreCase(lower) ||
                job.frenchName.equalsIgnoreCase(lower)) {
                return job;
            }
        }
        // Both an unknown name and a null argument yield null.
        return null;
    }
}
