// Stand-in of Minecraft's PlayerInventory: a player's 36 main slots.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }

    /** insertStack: fills stacks of the same item, then empty slots (64 a slot); false when some is left. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) {
                slot = stack.method_7972();
                slot.method_7939(0);
                method_5447(i, slot);
            } else if (slot.method_7909() != stack.method_7909() || slot.method_7969() != null || stack.method_7969() != null) {
                continue;
            }
            int moved = Math.min(64 - slot.method_7947(), stack.method_7947());
            slot.method_7939(slot.method_7947() + moved);
            stack.method_7939(stack.method_7947() - moved);
        }
        return stack.method_7960();
    }
}
