// Bukkit API stand-in, with the server's part: it enables the plug-in by its plugin.yml and runs console lines.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private Map<String, Map<String, Object>> commands;
    private JavaPlugin plugin;

    /**
     * The plugin argument is ignored; Bukkit refuses a disabled plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public JavaPlugin enable(Path pluginsFolder) throws Exception {
        listeners.clear();
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.configFile = pluginsFolder.resolve(description.get("name") + "/config.yml");
        plugin.onEnable();
        return plugin;
    }

    // "<player> <command> [args]" for a declared command, else "<player> <Action> <Material>": returns the click's outcome.
    public String run(String line) throws Exception {
        String[] words = line.split(" ");
        Player player = new Player(words[0]);
        if (commands.containsKey(words[1])) {
            plugin.onCommand(player, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length));
            return null;
        }
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.valueOf(words[1]), new Block(Material.valueOf(words[2])), new boolean[1]);
        // Calls every @EventHandler method with this event, ignoring parameter type, priority and
        // ignoreCancelled. Bukkit calls only handlers of the event's type, in priority order, and
        // skips ignoreCancelled ones on cancelled events.
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
        String outcome = event.cancelled()[0] ? "cancelled" : "allowed";
        System.out.println(outcome);
        return outcome;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = Bukkit.getPluginManager().enable(Path.of("plugins"));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) Bukkit.getPluginManager().run(input.nextLine());
        plugin.onDisable();
    }
}
