// Stand-in of Minecraft's ServerWorld: the server's world (the overworld).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(server);
    }
}
