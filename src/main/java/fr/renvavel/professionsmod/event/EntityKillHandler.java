/*
 * Rewards a player who kills a non-player entity with Hunter XP, hunting-quest progress and a
 * chance at an extra item. onEntityKill filters the attacker and the victim, then reads the
 * per-entity XP from ModConfig by registry id string. Only for a positive value does it call
 * updateHuntingQuestProgress and, when PerkManager.checkRareLoot returns true, grantBonusLoot.
 * grantBonusLoot depends on getBonusLoot's entity-type table and gives nothing for types that
 * table maps to null.
 */
package fr.renvavel.professionsmod.event;

import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;
import fr.renvavel.professionsmod.jobboard.QuestManager;
import fr.renvavel.professionsmod.jobboard.QuestType;
import fr.renvavel.professionsmod.perk.PerkManager;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Handles rewarding XP when players kill entities.
 */
public class EntityKillHandler {

    /**
     * Called when an entity is killed.
     * @param world The server world
     * @param attacker The entity that killed; only players are rewarded
     * @param killed The entity that was killed
     */
    public static void onEntityKill(class_3218 world, class_1297 attacker, class_1309 killed) {
        // This pattern rejects any attacker that is not a class_3222, including a null attacker.
        // It also binds the player that receives every reward below.
        if (!(attacker instanceof class_3222 player)) {
            return;
        }

        // Don't reward for player kills
        if (killed instanceof class_3222) return;

        ModConfig config = ModConfig.get();
        class_2960 entityId = class_7923.field_41177.method_10221(killed.method_5864());
        String entityIdStr = entityId.toString();

        // Hunter XP for mob kill
        int xp = config.getHunterMobXp(entityIdStr);
        // A zero or negative configured value also skips the quest update and the rare-loot roll,
        // so mobs valued at zero can never drop bonus loot.
        if (xp > 0) {
            JobManager.addXp(player, Job.HUNTER, xp);
            updateHuntingQuestProgress(player, killed);

            // Check for rare loot perk
            if (PerkManager.checkRareLoot(player)) {
                // The rare-loot roll happens once per rewarded kill, after XP and quest progress
                // have been applied.
                grantBonusLoot(player, killed);
            }
        }
    }

    /**
     * Updates quest progress for killed mobs.
     */
    private static void updateHuntingQuestProgress(class_3222 player, class_1309 killed) {
        QuestManager qm = QuestManager.getInstance();
        class_1299<?> type = killed.method_5864();

        // The chain uses else-if, so a kill advances at most one quest, by exactly 1, and types
        // outside these groups advance none. The zombie group here includes field_6054, which
        // getBonusLoot's matching group does not, so that type counts for the quest but yields no
        // bonus item.
        if (type == class_1299.field_6051 || type == class_1299.field_6071 ||
            type == class_1299.field_6123 || type == class_1299.field_6054) {
            qm.updateProgress(player, QuestType.KILL_ZOMBIE, 1);
        } else if (type == class_1299.field_6137 || type == class_1299.field_6098) {
            qm.updateProgress(player, QuestType.KILL_SKELETON, 1);
        } else if (type == class_1299.field_6079 || type == class_1299.field_6084) {
            qm.updateProgress(player, QuestType.KILL_SPIDER, 1);
        } else if (type == class_1299.field_6046) {
            qm.updateProgress(player, QuestType.KILL_CREEPER, 1);
        } else if (type == class_1299.field_6091) {
            qm.updateProgress(player, QuestType.KILL_ENDERMAN, 1);
        }
    }

    /**
     * Grants bonus loot when the rare loot perk procs.
     */
    private static void grantBonusLoot(class_3222 player, class_1309 killed) {
        class_1799 bonus = getBonusLoot(killed);
        // getBonusLoot returns null for unlisted types, so the null check and the method_7960
        // check are both needed before the inventory is touched.
        if (bonus != null && !bonus.method_7960()) {
            // A copy of the stack is inserted, so the original bonus object is still available to
            // supply the item name in the message below.
            player.method_31548().method_7394(bonus.method_7972());
            player.method_7353(
                    class_2561.method_43470("★ Butin Rare! ").method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470("Drop bonus: ").method_27692(class_124.field_1054))
                            .method_10852(bonus.method_7964()),
                    false
            );
        }
    }

    /**
     * Gets bonus loot based on entity type.
     */
    private static class_1799 getBonusLoot(class_1309 entity) {
        // Each call builds a new stack, so no stack is shared between kills. Counts are 1 unless
        // given, and some types get 2 or 3.
        class_1299<?> type = entity.method_5864();

        if (type == class_1299.field_6116) {
            return new class_1799(class_1802.field_8840);
        } else if (type == class_1299.field_6119) {
            return new class_1799(class_1802.field_8137);
        } else if (type == class_1299.field_6091) {
            return new class_1799(class_1802.field_8634, 2);
        } else if (type == class_1299.field_6099) {
            return new class_1799(class_1802.field_8894);
        } else if (type == class_1299.field_6076) {
            return new class_1799(class_1802.field_8791);
        } else if (type == class_1299.field_6051 || type == class_1299.field_6071 ||
                   type == class_1299.field_6123) {
            return new class_1799(class_1802.field_8620);
        } else if (type == class_1299.field_6137 || type == class_1299.field_6098) {
            return new class_1799(class_1802.field_8606, 2);
        } else if (type == class_1299.field_6046) {
            return new class_1799(class_1802.field_8054, 2);
        } else if (type == class_1299.field_6079 || type == class_1299.field_6084) {
            return new class_1799(class_1802.field_8276, 2);
        } else if (type == class_1299.field_6107) {
            return new class_1799(class_1802.field_8070);
        } else if (type == class_1299.field_6145) {
            return new class_1799(class_1802.field_8469, 3);
        }

        // Any type not matched above ends here. The perk roll has already succeeded, yet the
        // player receives nothing and sees no message.
        return null;
    }
}
