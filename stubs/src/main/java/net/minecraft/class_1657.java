// Stand-in of Minecraft's PlayerEntity: a player's name, inventory, equipment and open screen;
// what the player sees (chat, action bar, sounds, effects, screens) is printed on the console.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    /** currentScreenHandler: the open screen, null when none. */
    public class_1703 field_7512;
    private int syncId;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.of("player"), world);
        this.profile = profile;
        uuid = profile.getId();
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** sendMessage: to the chat, or to the action bar when overlay. */
    public void method_7353(class_2561 message, boolean overlay) {
        say((overlay ? "actionbar: " : "chat: ") + message.getString());
    }

    /** playSound */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        say("sound: " + sound.method_14833());
    }

    @Override
    public boolean method_6092(class_1293 effect) {
        say("effect: " + effect.method_5579().id + " " + effect.method_5584());
        return super.method_6092(effect);
    }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** openHandledScreen: shows the title, then each filled slot with its name and lore. */
    public OptionalInt method_17355(class_3908 factory) {
        field_7512 = factory.createMenu(++syncId, inventory, this);
        say("screen \"" + factory.method_5476().getString() + "\"");
        if (field_7512 instanceof class_1707 container) {
            class_1263 slots = container.method_7629();
            for (int i = 0; i < slots.method_5439(); i++) {
                class_1799 stack = slots.method_5438(i);
                if (!stack.method_7960()) {
                    say("slot " + i + ": " + stack + " \"" + stack.method_7964().getString() + "\"" + lore(stack));
                }
            }
        }
        return OptionalInt.of(syncId);
    }

    /** closeHandledScreen */
    public void method_7346() {
        field_7512 = null;
        say("screen closed");
    }

    private static String lore(class_1799 stack) {
        StringBuilder out = new StringBuilder();
        if (stack.method_7969() != null && stack.method_7969().method_10580("display") instanceof class_2487 display
                && display.method_10580("Lore") instanceof class_2499 lines) {
            for (class_2520 line : lines) {
                out.append(" | ").append(class_2561.class_2562.method_10877(((class_2519) line).method_10714()).getString());
            }
        }
        return out.toString();
    }

    private void say(String line) {
        method_5682().out.println("[" + profile.getName() + "] " + line);
    }
}
