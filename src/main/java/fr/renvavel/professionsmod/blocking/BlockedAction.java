/*
 * Lists the seven action kinds a blocking rule can restrict. Each carries a config key used for
 * lookup and a French verb that BlockingManager.sendBlockedMessage puts into "Tu ne peux pas
 * <verb> …".
 */
package fr.renvavel.professionsmod.blocking;

/**
 * Types d'actions qui peuvent être bloquées
 */
public enum BlockedAction {
    CRAFT("craft", "crafter"),
    EQUIP("equip", "equiper"),
    BREAK_BLOCK("break", "casser"),
    PLACE_BLOCK("place", "placer"),
    USE_BLOCK("use", "utiliser"),
    LEFT_CLICK("left_click", "attaquer avec"),
    RIGHT_CLICK("right_click", "utiliser");
    
    private final String configKey;
    /**
     * USE_BLOCK and RIGHT_CLICK share the verb "utiliser", so their refusal messages read the
     * same.
     */
    private final String frenchVerb;
    
    BlockedAction(String configKey, String frenchVerb) {
        this.configKey = configKey;
        this.frenchVerb = frenchVerb;
    }
    
    public String getConfigKey() {
        return configKey;
    }
    
    public String getFrenchVerb() {
        return frenchVerb;
    }
    
    /**
     * Trouve l'action par son nom ou sa clé de config
     */
    public static BlockedAction fromString(String value) {
        if (value == null) {
            return null;
        }
        
        // Both comparisons ignore case, so "Break", "break" and "BREAK_BLOCK" all return
        // BREAK_BLOCK. Null or any text matching neither a name nor a key returns null.
        String lower = value.toLowerCase();
        for (BlockedAction action : values()) {
            if (action.name().equalsIgnoreCase(lower) || action.configKey.equalsIgnoreCase(lower)) {
                return action;
            }
        }
        return null;
    }
}
