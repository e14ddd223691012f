// Stand-in of Minecraft's ServerPlayNetworkHandler: a player's connection.
package net.minecraft;

public class class_3244 {
    /** player */
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }
}
