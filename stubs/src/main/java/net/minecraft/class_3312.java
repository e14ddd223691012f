// Stand-in of Minecraft's UserCache: the profile of every player that joined, kept in usercache.json.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class class_3312 {
    private final Path file;
    private final Map<UUID, GameProfile> byUuid = new LinkedHashMap<>();

    public class_3312(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                for (JsonElement entry : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                    JsonObject o = entry.getAsJsonObject();
                    UUID uuid = UUID.fromString(o.get("uuid").getAsString());
                    byUuid.put(uuid, new GameProfile(uuid, o.get("name").getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** getByUuid */
    public Optional<GameProfile> method_14512(UUID uuid) {
        return Optional.ofNullable(byUuid.get(uuid));
    }

    /** add, then save */
    public void method_14508(GameProfile profile) {
        byUuid.put(profile.getId(), profile);
        JsonArray all = new JsonArray();
        for (GameProfile p : byUuid.values()) {
            // Only name and uuid are written, while Minecraft also writes expiresOn and drops
            // expired entries when loading.
            JsonObject o = new JsonObject();
            o.addProperty("name", p.getName());
            o.addProperty("uuid", p.getId().toString());
            all.add(o);
        }
        try {
            Files.writeString(file, all.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
