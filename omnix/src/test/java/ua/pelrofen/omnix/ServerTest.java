/*
 * Gives each test a fresh server in its own temporary folder and keeps that server's load output
 * in startLog. Tests drive it with text command lines through run and match the returned text with
 * assertHas and assertLacks. restart stops and boots again in the same folder, so data saved by
 * the plugin survives between the two runs.
 */
package ua.pelrofen.omnix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Boots the stand-in server with OmniX (target/classes) in a temporary folder for each test. */
public abstract class ServerTest {

    /**
     * JUnit gives every test a new folder, so saved data never leaks between tests, while restart
     * reuses the same folder within one test.
     */
    @TempDir
    protected Path dir;
    protected StandInServer server;
    protected String startLog;

    @BeforeEach
    void boot() {
        start();
    }

    @AfterEach
    void shutdown() {
        // Tests that stop the server themselves set the field to null, which skips a second stop
        // here.
        if (server != null) server.stop();
    }

    protected void start() {
        server = StandInServer.start(dir.toFile());
        // The plugin is loaded from the compiled target/classes folder, so it must be built before
        // the tests run.
        startLog = server.loadPlugin(new File("target/classes"));
    }

    /**
     * Returns the shutdown log and then boots again from the same folder, so files written before
     * the stop are read on the new start.
     */
    protected String restart() {
        String log = server.stop();
        start();
        return log;
    }

    protected String run(String... lines) {
        return server.run(lines);
    }

    protected static void assertHas(String out, String... parts) {
        for (String part : parts) {
            // The failure message is built lazily and only on a miss, and it includes the full
            // output for diagnosis.
            assertTrue(out.contains(part), () -> "missing \"" + part + "\" in:\n" + out);
        }
    }

    protected static void assertLacks(String out, String... parts) {
        for (String part : parts) {
            assertTrue(!out.contains(part), () -> "unexpected \"" + part + "\" in:\n" + out);
        }
    }
}
