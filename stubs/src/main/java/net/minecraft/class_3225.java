// Stand-in of Minecraft's ServerPlayerInteractionManager: a player breaking and using blocks.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3225 {
    /** world */
    protected class_3218 field_14007;
    /** player */
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) {
        field_14008 = player;
        field_14007 = (class_3218) player.method_37908();
    }

    /** tryBreakBlock: removes the block, drops its items, then fires PlayerBlockBreakEvents.AFTER. */
    public boolean method_14266(class_2338 pos) {
        class_2680 state = field_14007.method_8320(pos);
        field_14007.method_8650(pos, false);
        for (class_1799 drop : class_2248.method_9609(state, field_14007, pos, null, field_14008, field_14008.method_6047())) {
            field_14007.method_8649(new class_1542(field_14007, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, drop));
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(field_14007, field_14008, pos, state, null);
        return true;
    }

    /** interactBlock: places a held block on the clicked side, or else uses the clicked block. */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        if (stack.method_7909() instanceof class_1747 blockItem) {
            world.method_8501(hitResult.method_17777().method_10093(hitResult.method_17780()), blockItem.method_7711().method_9564());
        }
        return class_1269.field_5812;
    }
}
