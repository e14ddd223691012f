// Stand-in of the dedicated server's console. Starts the server, then reads one line at a time until
// "stop" or the end of input: a command, or a player's action standing in for what a game client
// would send. Prints what players see. Line kinds:
//   join NAME | leave NAME | op NAME | tick [N] | stop | /COMMAND (as the console)
//   NAME /COMMAND | NAME complete /COMMAND-PREFIX | NAME break BLOCK [AGE] | NAME place ITEM
//   NAME use BLOCK | NAME kill ENTITY|PLAYER | NAME breed ENTITY | NAME fish ITEM [COUNT]
//   NAME craft ITEM [COUNT] | NAME smelt ITEM [COUNT] | NAME equip SLOT ITEM | NAME attack ITEM
//   NAME useitem ITEM | NAME give ITEM [COUNT] | NAME y Y | NAME click SLOT | NAME close
package net.minecraft.server.standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1719;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_5218;
import net.minecraft.class_7922;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Console {
    private final MinecraftServer server;
    private final class_3218 world;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** Where a player last placed a block, by "NAME id". */
    private final Map<String, class_2338> placed = new HashMap<>();
    private int nextX;

    private Console(MinecraftServer server) {
        this.server = server;
        this.world = server.world;
    }

    /** Runs a server in runDir on the console lines of in, printing to out. */
    public static void run(Path runDir, BufferedReader in, PrintStream out) throws IOException {
        Console console = new Console(new MinecraftServer(runDir, out));
        MinecraftServer server = console.server;
        CommandRegistrationCallback.EVENT.invoker().register(console.dispatcher, null, null);
        Files.createDirectories(server.method_27050(class_5218.field_24188));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        // A stop line only ends the loop; Minecraft's console runs stop as a command through the
        // dispatcher, so here no command listener sees it.
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            if (!line.isBlank()) {
                console.line(line.stripLeading());
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            console.leave(player);
        }
    }

    private void line(String line) {
        String[] words = line.strip().split("\\s+");
        try {
            if (line.startsWith("/")) {
                command(new class_2168(server, null, 4), line.substring(1).strip());
                return;
            }
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "leave" -> leave(player(words[1]));
                case "op" -> op(words[1]);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                default -> playerLine(player(words[0]), line, words);
            }
        } catch (IndexOutOfBoundsException e) {
            server.out.println("error: missing argument: " + line);
        } catch (IllegalArgumentException e) {
            server.out.println("error: " + e.getMessage());
        }
    }

    private void playerLine(class_3222 player, String line, String[] words) {
        if (words[1].startsWith("/")) {
            command(player.method_5671(), line.substring(line.indexOf('/') + 1).strip());
            return;
        }
        switch (words[1]) {
            case "complete" -> complete(player, line.split(" ", 3)[2]);
            case "break" -> breakBlock(player, block(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "place" -> place(player, item(words[2]));
            case "use" -> use(player, block(words[2]));
            case "kill" -> kill(player, words[2]);
            case "breed" -> breed(player, lookup(class_7923.field_41177, "entity", words[2]));
            case "fish" -> fish(player, stack(words));
            case "craft" -> take(player, "craft", new class_1735(new class_1731(), 0, 0, 0), stack(words));
            case "smelt" -> take(player, "smelt", new class_1719(player, new class_1277(1), 0, 0, 0), stack(words));
            case "equip" -> equip(player, slot(words[2]), new class_1799(item(words[3])));
            case "attack" -> attack(player, new class_1799(item(words[2])));
            case "useitem" -> useItem(player, new class_1799(item(words[2])));
            case "give" -> give(player, stack(words));
            case "y" -> player.method_23327(player.method_23317(), Double.parseDouble(words[2]), player.method_23321());
            case "click" -> screen(player).method_7593(Integer.parseInt(words[2]), 0, class_1713.field_7790, player);
            case "close" -> close(player);
            default -> throw new IllegalArgumentException("unknown line kind: " + words[1]);
        }
    }

    private void command(class_2168 source, String input) {
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("Command failed: " + e));
        }
    }

    private void join(String name) {
        if (server.method_3760().method_14566(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        GameProfile profile = new GameProfile(uuid(name), name);
        class_3222 player = new class_3222(world, profile);
        player.method_23327(0.5, 64, 0.5);
        server.method_3793().method_14508(profile);
        server.method_3760().method_14571().add(player);
        server.out.println(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
    }

    private void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().method_14571().remove(player);
        server.out.println(player.method_5477().getString() + " left the game");
    }

    private void op(String name) {
        server.method_3760().addOperator(uuid(name));
        server.out.println("Made " + name + " a server operator");
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    private void complete(class_3222 player, String input) {
        var parse = dispatcher.parse(input.startsWith("/") ? input.substring(1) : input, player.method_5671());
        String texts = dispatcher.getCompletionSuggestions(parse).join().getList().stream()
                .map(Suggestion::getText).collect(Collectors.joining(" "));
        server.out.println("[" + player.method_5477().getString() + "] suggestions: " + texts);
    }

    /** Breaks where the player placed this block, or else a natural block put in front of them. */
    private void breakBlock(class_3222 player, class_2248 block, int age) {
        int maxAge = block instanceof class_2302 crop ? crop.method_9827() : 0;
        if (age < 0 || age > maxAge) {
            throw new IllegalArgumentException("age must be 0 to " + maxAge);
        }
        class_2338 pos = placed.get(key(player, block));
        if (pos == null || world.method_8320(pos).method_26204() != block) {
            pos = freshPos();
            world.method_8501(pos, new class_2680(block, age));
        }
        report(player, "break " + id(block), player.field_13974.method_14266(pos));
    }

    /** Clicks the top of the block in front with the item in hand. */
    private void place(class_3222 player, class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.equipment.put(class_1304.field_6173, stack);
        class_2338 pos = freshPos();
        boolean done = interact(player, stack, pos);
        if (done && item instanceof class_1747 blockItem) {
            placed.put(key(player, blockItem.method_7711()), pos.method_10093(class_2350.field_11036));
        }
        report(player, "place " + class_7923.field_41178.method_10221(item), done);
    }

    /** Clicks a block of that kind put in front, with what the player holds. */
    private void use(class_3222 player, class_2248 block) {
        class_2338 pos = freshPos();
        world.method_8501(pos, block.method_9564());
        report(player, "use " + id(block), interact(player, player.method_6047(), pos));
    }

    private boolean interact(class_3222 player, class_1799 stack, class_2338 pos) {
        class_3965 hit = new class_3965(pos, class_2350.field_11036);
        return player.field_13974.method_14262(player, world, stack, class_1268.field_5808, hit) != class_1269.field_5814;
    }

    /** The player kills an online player of that name, or else a mob of that type. */
    private void kill(class_3222 player, String name) {
        class_1309 victim = server.method_3760().method_14566(name);
        if (victim == null) {
            victim = new class_1309(lookup(class_7923.field_41177, "entity", name), world);
        }
        // The event fires without the victim being hurt or dying, while Minecraft and Fabric fire
        // it from the victim's death.
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, player, victim);
    }

    /** Two animals the player fed breed. */
    private void breed(class_3222 player, class_1299<?> type) {
        class_1429 mother = new class_1429(type, world);
        class_1429 father = new class_1429(type, world);
        class_2338 pos = freshPos();
        mother.method_23327(pos.method_10263(), pos.method_10264(), pos.method_10260());
        mother.method_6480(player);
        father.method_6480(player);
        mother.method_24650(world, father);
    }

    /** A bobber of the player's lands this catch. */
    private void fish(class_3222 player, class_1799 loot) {
        class_1536 bobber = new class_1536(player, world, loot);
        class_2338 pos = freshPos();
        bobber.method_23327(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        bobber.method_6957(new class_1799(class_1802.field_8378));
    }

    /** The player takes the stack from a result slot; it goes to their inventory when taken. */
    private void take(class_3222 player, String kind, class_1735 slot, class_1799 stack) {
        slot.field_7871.method_5447(0, stack);
        slot.method_7667(player, stack);
        boolean taken = slot.method_7677().method_7960();
        if (taken) {
            give(player, stack);
        }
        report(player, kind + " " + stack, taken);
    }

    private void equip(class_3222 player, class_1304 slot, class_1799 stack) {
        player.method_5673(slot, stack);
        report(player, "equip " + slot.method_5923() + " " + class_7923.field_41178.method_10221(stack.method_7909()),
                player.equipment.get(slot) == stack);
    }

    /** The player attacks a zombie with the item in hand. */
    private void attack(class_3222 player, class_1799 stack) {
        player.equipment.put(class_1304.field_6173, stack);
        class_1269 result = AttackEntityCallback.EVENT.invoker()
                .interact(player, world, class_1268.field_5808, new class_1309(class_1299.field_6051, world), null);
        report(player, "attack " + class_7923.field_41178.method_10221(stack.method_7909()), result != class_1269.field_5814);
    }

    private void useItem(class_3222 player, class_1799 stack) {
        player.equipment.put(class_1304.field_6173, stack);
        class_1269 result = UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808).method_5467();
        report(player, "useitem " + class_7923.field_41178.method_10221(stack.method_7909()), result != class_1269.field_5814);
    }

    /** Into the inventory; what does not fit is dropped at the player's feet. */
    private void give(class_3222 player, class_1799 stack) {
        class_1799 rest = stack.method_7972();
        if (!player.method_31548().method_7394(rest)) {
            world.method_8649(new class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), rest));
        }
    }

    private void close(class_3222 player) {
        screen(player);
        player.method_7346();
    }

    private class_1703 screen(class_3222 player) {
        if (player.field_7512 == null) {
            throw new IllegalArgumentException(player.method_5477().getString() + " has no screen open");
        }
        return player.field_7512;
    }

    private void report(class_3222 player, String action, boolean done) {
        server.out.println("[" + player.method_5477().getString() + "] " + action + ": " + (done ? "done" : "refused"));
    }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) {
            throw new IllegalArgumentException("unknown line kind or player not online: " + name);
        }
        return player;
    }

    private static UUID uuid(String name) {
        // Each player gets the offline-mode UUID, as a server with online mode off would; an
        // online-mode server uses the account's own UUID.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private class_2338 freshPos() {
        nextX += 4;
        return new class_2338(nextX, 64, 8);
    }

    private static String key(class_3222 player, class_2248 block) {
        return player.method_5477().getString() + " " + id(block);
    }

    private static class_2960 id(class_2248 block) {
        return class_7923.field_41175.method_10221(block);
    }

    private static class_2248 block(String name) {
        return lookup(class_7923.field_41175, "block", name);
    }

    private static class_1792 item(String name) {
        return lookup(class_7923.field_41178, "item", name);
    }

    /** ITEM [COUNT] from the third word on. */
    private static class_1799 stack(String[] words) {
        return new class_1799(item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
    }

    private static class_1304 slot(String name) {
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5923().equals(name)) {
                return slot;
            }
        }
        throw new IllegalArgumentException("unknown slot: " + name);
    }

    private static <T> T lookup(class_7922<T> registry, String kind, String name) {
        class_2960 id = class_2960.method_12829(name);
        T value = id == null ? null : registry.method_10223(id);
        if (value == null) {
            throw new IllegalArgumentException("unknown " + kind + ": " + name);
        }
        return value;
    }
}
