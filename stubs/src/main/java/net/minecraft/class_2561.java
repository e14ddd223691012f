// Stand-in of Minecraft's Text: chat components, literal or translatable, with styled siblings.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    /** translatable with arguments (texts or plain values) */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }

    /** copy: same content and style, its own sibling list. */
    class_5250 method_27661();

    /** Stand-in of Text.Serializer: text components to JSON and back, with gson. */
    final class class_2562 {
        private class_2562() {
        }

        /** toJson */
        public static String method_10867(class_2561 text) {
            return toTree((class_5250) text).toString();
        }

        /** fromJson */
        public static class_5250 method_10877(String json) {
            return fromTree(JsonParser.parseString(json));
        }

        private static JsonObject toTree(class_5250 text) {
            JsonObject json = new JsonObject();
            if (text.key == null) {
                json.addProperty("text", text.literal);
            } else {
                json.addProperty("translate", text.key);
                if (text.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : text.args) {
                        if (arg instanceof class_5250 t) {
                            with.add(toTree(t));
                        } else {
                            with.add(String.valueOf(arg));
                        }
                    }
                    json.add("with", with);
                }
            }
            // Only colour, bold and italic are written, while Minecraft's serializer also writes
            // style fields such as underlined, click and hover events, insertion and font.
            class_2583 style = text.style;
            if (style.color != null) {
                json.addProperty("color", style.color.name);
            }
            if (style.bold != null) {
                json.addProperty("bold", style.bold);
            }
            if (style.italic != null) {
                json.addProperty("italic", style.italic);
            }
            if (!text.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                text.siblings.forEach(sibling -> extra.add(toTree((class_5250) sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        private static class_5250 fromTree(JsonElement element) {
            // A JSON array is not read as a component followed by its siblings, as Minecraft's
            // serializer reads it; getAsString works here only for a primitive or a one-element
            // array.
            if (!element.isJsonObject()) {
                return method_43470(element.getAsString());
            }
            JsonObject json = element.getAsJsonObject();
            class_5250 text;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = with.get(i).isJsonObject() ? fromTree(with.get(i)) : with.get(i).getAsString();
                }
                text = method_43469(json.get("translate").getAsString(), args);
            } else {
                // Only translate and text objects are read; an object with neither fails on the
                // null from get, where Minecraft also reads score, selector, keybind and nbt
                // components.
                text = method_43470(json.get("text").getAsString());
            }
            text.style = new class_2583(json.has("color") ? class_124.byName(json.get("color").getAsString()) : null,
                    json.has("bold") ? json.get("bold").getAsBoolean() : null,
                    json.has("italic") ? json.get("italic").getAsBoolean() : null);
            if (json.has("extra")) {
                json.getAsJsonArray("extra").forEach(sibling -> text.method_10852(fromTree(sibling)));
            }
            return text;
        }
    }
}
