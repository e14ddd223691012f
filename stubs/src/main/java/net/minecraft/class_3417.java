// Stand-in of Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    /** ENTITY_PLAYER_LEVELUP */
    public static final class_3414 field_14709 = new class_3414("entity.player.levelup");
    /** ENTITY_VILLAGER_YES */
    public static final class_3414 field_14815 = new class_3414("entity.villager.yes");
    /** ENTITY_VILLAGER_NO */
    public static final class_3414 field_15008 = new class_3414("entity.villager.no");
    /** UI_TOAST_CHALLENGE_COMPLETE */
    public static final class_3414 field_15195 = new class_3414("ui.toast.challenge_complete");
    /** ENTITY_ITEM_PICKUP */
    public static final class_3414 field_15197 = new class_3414("entity.item.pickup");

    private class_3417() {
    }
}
