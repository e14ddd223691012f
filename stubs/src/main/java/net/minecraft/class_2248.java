// Stand-in of Minecraft's Block: a kind of block, registered by id, with its name and drops.
package net.minecraft;

import java.util.List;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this, 0);

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** getTranslationKey */
    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    /** getName */
    public class_5250 method_9518() {
        return class_2561.method_43471(method_9539());
    }

    /** getDroppedStacks: one stack of the block's item, when the block has one. */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos,
            class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        class_1792 item = class_7923.field_41178.method_10223(class_7923.field_41175.method_10221(state.method_26204()));
        return item == null ? List.of() : List.of(new class_1799(item));
    }
}
