// Stand-in of Minecraft's ServerCommandSource: who runs a command (the console or a player), with
// its permission level; feedback and errors go to that player, or to the console.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    /** entity is null for the server console. */
    public class_2168(MinecraftServer server, class_1297 entity, int level) {
        this.server = server;
        this.entity = entity;
        this.level = level;
    }

    /** getEntity: null for the console. */
    public class_1297 method_9228() {
        return entity;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** sendFeedback: broadcast feedback of a player's command is logged on the console too. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        if (entity instanceof class_1657 player) {
            player.method_7353(text, false);
            if (broadcastToOps) {
                server.out.println("[Server] [" + name() + ": " + text.getString() + "]");
            }
        } else {
            server.out.println("[Server] " + text.getString());
        }
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        server.out.println("[" + name() + "] error: " + message.getString());
    }

    private String name() {
        return entity == null ? "Server" : entity.method_5477().getString();
    }
}
