// Stand-in of Minecraft's World: block states by position and the entities in it, on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    private static final class_5321<class_1937> OVERWORLD = new class_5321<>(new class_2960("minecraft", "overworld"));

    private final MinecraftServer server;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(MinecraftServer server) {
        this.server = server;
    }

    /** isClient */
    public boolean method_8608() {
        return false;
    }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return OVERWORLD;
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }

    /** getBlockState: air where nothing was set. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_7923.field_41175.method_10223(new class_2960("minecraft", "air")).method_9564();
    }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    /** removeBlock: air is left. */
    public boolean method_8650(class_2338 pos, boolean move) {
        return blocks.remove(pos) != null;
    }

    /** spawnEntity: shows on the console (an item with its count). */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        server.out.println("spawned: " + (entity instanceof class_1542 item ? item.method_6983()
                : class_7923.field_41177.method_10221(entity.method_5864())));
        return true;
    }

    /** getEntitiesByClass: the entities of that class in the box that match. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Ticks every entity in the world once. */
    public void tick() {
        List.copyOf(entities).forEach(class_1297::method_5773);
    }
}
