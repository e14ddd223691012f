/*
 * Checks that each translation key the main sources write as a string literal, plus each Job's own
 * key, has an entry in the English language file. The JSON is parsed with Gson from the test
 * classpath, the Java sources are scanned with a regex, and any key the JSON lacks is listed in
 * the failure message.
 */
package fr.renvavel.professionsmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fr.renvavel.professionsmod.job.Job;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

/** Every translation key the mod's code uses has an entry in en_us.json. */
class LangFileTest {

    /**
     * Group 1 is the key without its quotes, and only lowercase letters, digits, underscores and
     * dots may follow the prefix, so a literal with any other character is not collected.
     */
    private static final Pattern KEY =
            Pattern.compile("\"((?:message|command|job|leaderboard)\\.professionsmod\\.[a-z0-9_.]+)\"");

    @Test
    void everyKeyHasAnEntry() throws IOException {
        JsonObject lang;
        try (Reader r = new InputStreamReader(LangFileTest.class.getResourceAsStream(
                "/assets/rinprofessions/lang/en_us.json"), StandardCharsets.UTF_8)) {
            lang = JsonParser.parseReader(r).getAsJsonObject();
        }
        // Literal keys in the sources; a literal ending with "." is a prefix completed at run time.
        Set<String> keys = new TreeSet<>();
        List<Path> sources;
        // The path is relative to the working directory, so the scan finds the sources only when
        // the test runs from the project root.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            sources = files.filter(p -> p.toString().endsWith(".java")).toList();
        }
        for (Path source : sources) {
            Matcher m = KEY.matcher(Files.readString(source));
            while (m.find()) {
                if (!m.group(1).endsWith(".")) keys.add(m.group(1));
            }
        }
        // Keys built from enum names.
        for (Job job : Job.values()) keys.add(job.getTranslationKey());
        // A scan that found almost nothing, as with a wrong working directory, would otherwise let
        // the final check pass on a nearly empty set.
        assertTrue(keys.size() > 100, "source scan found too few keys: " + keys.size());
        keys.removeIf(lang::has);
        assertTrue(keys.isEmpty(), "missing in en_us.json: " + keys);
    }
}
