package fr.renvavel.professionsmod.console;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.fabricmc.loader.standin.Launcher;

import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the job tests: starts the mod through the launcher, as Fabric would, and types lines
 * into the stand-in server console, in a temporary run directory.
 */
abstract class ConsoleTest {

    @TempDir
    Path runDir;

    /** Runs the lines as one server session, stopped at the end, and returns what it printed. */
    String run(String... lines) {
        return run(new BufferedReader(new StringReader(String.join("\n", lines) + "\nstop\n")));
    }

    /** What a test does in the running server, as the console reads a line. */
    interface OnLine {
        void run() throws IOException;
    }

    /** Like run(lines), calling action each time the console reads the line trigger, before it runs. */
    String runWith(String trigger, OnLine action, String... lines) {
        return run(new BufferedReader(new StringReader(String.join("\n", lines) + "\nstop\n")) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if (trigger.equals(line)) {
                    action.run();
                }
                return line;
            }
        });
    }

    /** Runs one server session on the console lines of in and returns what it printed. */
    String run(BufferedReader in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Launcher.run(runDir, in, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static int count(String output, String text) {
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    static void assertHas(String output, String... expected) {
        for (String line : expected) {
            assertTrue(output.contains(line), "missing \"" + line + "\" in:\n" + output);
        }
    }

    static void assertLacks(String output, String... unexpected) {
        for (String line : unexpected) {
            assertFalse(output.contains(line), "unexpected \"" + line + "\" in:\n" + output);
        }
    }
}
