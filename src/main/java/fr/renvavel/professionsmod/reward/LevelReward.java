package fr.renvavel.professionsmod.reward;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Represents a single reward granted when a player levels up.
 */
public class LevelReward {
    
    private final String itemId;
    private final int count;
    /**
     * The two-argument constructor leaves this null, and createItemStack treats null and empty
     * alike.
     */
    private final String displayName; // optional custom name for display
    
    /**
     * Creates a reward with a minecraft item ID.
     * 
     * @param itemId       Minecraft item ID (e.g., "minecraft:diamond")
     * @param count        Number of items to grant
     */
    public LevelReward(String itemId, int count) {
        this.itemId = itemId;
        this.count = count;
        this.displayName = null;
    }
    
    /**
     * Creates a reward with a custom display name.
     */
    public LevelReward(String itemId, int count, String displayName) {
        this.itemId = itemId;
        this.count = count;
        this.displayName = displayName;
    }
    
    public String getItemId() {
        return itemId;
    }
    
    public int getCount() {
        return count;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * Creates the ItemStack for this reward, or null if the item ID is invalid.
     */
    public class_1799 createItemStack() {
        class_2960 id = class_2960.method_12829(itemId);
        // Both lookups are null-checked. An unparsable ID, or one absent from
        // class_7923.field_41178, yields null, and callers must handle that.
        if (id == null) {
            return null;
        }
        
        class_1792 item = class_7923.field_41178.method_10223(id);
        if (item == null) {
            return null;
        }
        
        // A new stack is built on every call, so callers may change it without affecting this
        // reward. The count is not checked here.
        class_1799 stack = new class_1799(item, count);
        
        // Apply custom display name if specified
        if (displayName != null && !displayName.isEmpty()) {
            stack.method_7977(class_2561.method_43470(displayName));
        }
        
        return stack;
    }
}
