// Bukkit API stand-in: a plug-in's base class, with its config kept in configFile.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public Path configFile;
    private FileConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }

    public void saveDefaultConfig() {
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParent());
            if (Files.notExists(configFile)) Files.copy(defaults, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        try {
            // Loads the file alone; Bukkit also attaches the jar's config.yml as defaults.
            if (config == null) config = new Yaml().loadAs(Files.readString(configFile), FileConfiguration.class);
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only drops the cache, so the file is read at the next getConfig; Bukkit rereads it here.
     */
    public void reloadConfig() { config = null; }

    public void saveConfig() {
        try {
            Files.writeString(configFile, new Yaml().dumpAsMap(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
