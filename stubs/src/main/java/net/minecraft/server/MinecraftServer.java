// Stand-in of Minecraft's MinecraftServer: the world, the players, the ticks and the save folder.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    /** Where what players see is printed: the console. */
    public final PrintStream out;
    /** The overworld. */
    public final class_3218 world;
    private final Path runDir;
    private final class_3324 playerManager = new class_3324();
    private final class_3312 userCache;
    private int ticks;

    public MinecraftServer(Path runDir, PrintStream out) {
        this.runDir = runDir;
        this.out = out;
        userCache = new class_3312(runDir.resolve("usercache.json"));
        world = new class_3218(this);
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    /** getUserCache */
    public class_3312 method_3793() {
        return userCache;
    }

    /** getSavePath: inside the world folder of the run directory. */
    public Path method_27050(class_5218 path) {
        return runDir.resolve("world").resolve(path.method_27423()).normalize();
    }

    /** One tick: the world's entities and the players, then END_SERVER_TICK. */
    public void tick() {
        ticks++;
        world.tick();
        playerManager.method_14571().forEach(class_1297::method_5773);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
