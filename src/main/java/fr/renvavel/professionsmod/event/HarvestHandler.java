package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.perk.PerkManager;

import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Handles the Farmer "Double Harvest" perk.
 * When a player harvests mature crops and the perk triggers, the drops are spawned a second time.
 */
public class HarvestHandler {
    // Known crop blocks
    private static final Set<class_2248> CROP_BLOCKS = Set.of(
            class_2246.field_10293,
            class_2246.field_10609,
            class_2246.field_10247,
            class_2246.field_10341,
            class_2246.field_10545,
            class_2246.field_10261,
            class_2246.field_10424,
            class_2246.field_16999,
            class_2246.field_10302,
            class_2246.field_9974
    );

    /**
     * Checks if a block is a crop that can be double-harvested.
     */
    public static boolean isCropBlock(class_2248 block) {
        // Holds the same ten blocks as the farming set in BlockBreakHandler, so the two lists must
        // be kept in step by hand.
        return CROP_BLOCKS.contains(block);
    }

    /**
     * Checks if a crop block state is mature (harvestable).
     */
    public static boolean isMatureCrop(class_2680 state, class_2248 block) {
        // Same maturity rule as BlockBreakHandler.isMatureCrop. Blocks of other classes pass at
        // every state.
        if (block instanceof class_2302 cropBlock) {
            return cropBlock.method_9825(state);
        }
        return true; // Non-crop blocks are always "mature"
    }

    /**
     * Called when dropping items from a harvested crop.
     * If the Double Harvest perk triggers for the player, a copy of each drop is spawned.
     *
     * @param world The world
     * @param player The player who broke the block
     * @param pos The block position
     * @param state The block state
     * @param drops The drops to duplicate
     */
    public static void onHarvest(class_3218 world, class_3222 player, class_2338 pos, class_2680 state, List<class_1799> drops) {
        class_2248 block = state.method_26204();
        // The block is taken from the state itself, so the crop set is checked against what the
        // state holds.
        if (!isCropBlock(block)) return;

        // Only apply if crop was mature
        if (!isMatureCrop(state, block)) return;

        // Check if player has Double Harvest perks
        if (PerkManager.checkDoubleHarvest(player)) {
            // Double the drops
            for (class_1799 drop : drops) {
                // Empty drops are skipped, so they spawn no extra entity.
                if (!drop.method_7960()) {
                    // Spawn additional items
                    class_1799 bonus = drop.method_7972();
                    // The extra drop spawns at the centre of the block, offset 0.5 on each axis.
                    class_1542 entity = new class_1542(
                            world,
                            pos.method_10263() + 0.5,
                            pos.method_10264() + 0.5,
                            pos.method_10260() + 0.5,
                            bonus
                    );
                    world.method_8649(entity);
                }
            }

            // The message is sent once per perk trigger, even when every drop was empty and
            // nothing extra spawned.
            player.method_7353(
                    class_2561.method_43470("★ Double Harvest!").method_27695(class_124.field_1060, class_124.field_1067),
                    true
            );
        }
    }
}
