// Stand-in of Minecraft's ServerPlayerEntity: a connected player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    /** interactionManager: breaks and uses blocks for this player. */
    public final class_3225 field_13974;

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
        field_13974 = new class_3225(this);
    }

    /** getCommandSource: permission 4 for an operator, else 0. */
    public class_2168 method_5671() {
        return new class_2168(method_5682(), this, method_5682().method_3760().isOperator(uuid) ? 4 : 0);
    }
}
