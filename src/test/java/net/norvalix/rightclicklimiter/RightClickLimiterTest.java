/*
 * Drives the plug-in through the stub server's line format and checks the space-joined click
 * outcomes. Command lines add no outcome, so their effect shows only in later clicks and, for set,
 * in the saved config file.
 */
package net.norvalix.rightclicklimiter;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;
import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class RightClickLimiterTest {
    /**
     * Relative to the working directory. It must equal the path the manager builds from
     * target/plugins, the plug-in name and config.yml.
     */
    private final Path config = Path.of("target/plugins/RightClickLimiter/config.yml");

    @Before
    public void enable() throws Exception {
        // Removes a config saved by an earlier test, such as cooldown: 0, so each test starts from
        // the same state.
        Files.deleteIfExists(config);
        Bukkit.getPluginManager().enable(Path.of("target/plugins"));
    }

    /**
     * Commands make run return null and are skipped, so only click outcomes appear, in input
     * order.
     */
    private String run(String... lines) throws Exception {
        StringJoiner outcomes = new StringJoiner(" ");
        for (String line : lines) {
            String outcome = Bukkit.getPluginManager().run(line);
            if (outcome != null) outcomes.add(outcome);
        }
        return outcomes.toString();
    }

    @Test
    public void repeatedRightClicksOnSignsAndLeversAreCancelled() throws Exception {
        assertEquals("allowed cancelled allowed cancelled allowed allowed", run("al RIGHT_CLICK_BLOCK OAK_SIGN",
                "al RIGHT_CLICK_BLOCK LEVER", "bo RIGHT_CLICK_BLOCK LEVER", "bo RIGHT_CLICK_BLOCK OAK_SIGN",
                "al RIGHT_CLICK_BLOCK STONE", "al LEFT_CLICK_BLOCK OAK_SIGN"));
    }

    @Test
    public void setIsRefusedToPlayersAndSavedForTheConsole() throws Exception {
        // The fifth line is still cancelled, which shows that the player's set and the console's
        // -1 and x left the cooldown unchanged.
        assertEquals("allowed cancelled allowed allowed", run("al RIGHT_CLICK_BLOCK LEVER", "al rightclicklimiter set 0",
                "console rightclicklimiter set -1", "console rightclicklimiter set x", "al RIGHT_CLICK_BLOCK LEVER",
                "console rightclicklimiter set 0", "al RIGHT_CLICK_BLOCK LEVER", "al RIGHT_CLICK_BLOCK LEVER"));
        assertEquals("cooldown: 0\n", Files.readString(config));
    }

    @Test
    public void reloadRereadsTheConfigForTheConsoleOnly() throws Exception {
        Files.writeString(config, "cooldown: 0\n");
        assertEquals("allowed cancelled allowed allowed", run("al RIGHT_CLICK_BLOCK LEVER", "al rightclicklimiter reload",
                "al RIGHT_CLICK_BLOCK LEVER", "console rightclicklimiter reload", "al RIGHT_CLICK_BLOCK LEVER",
                "al RIGHT_CLICK_BLOCK LEVER"));
    }
}
