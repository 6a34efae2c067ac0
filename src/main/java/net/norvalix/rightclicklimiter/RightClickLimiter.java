/*
 * Throttles right-clicks on signs and levers for each player. The interact listener stores the
 * time of each player's last accepted click and cancels any click that arrives within the
 * cooldown. The cooldown comes from the "cooldown" config key when the plugin is enabled and when
 * it is reloaded. The set subcommand changes the cooldown in memory and writes it back to the
 * config. The listener and the command handler share the cooldown field and the click-time map.
 */
package net.norvalix.rightclicklimiter;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class RightClickLimiter extends JavaPlugin implements Listener {

    /**
     * Keyed by player UUID. It holds only the time of the last click that was let through, because
     * blocked clicks never update it.
     */
    private final HashMap<UUID, Long> lastClickTime = new HashMap<>();
    private long cooldownMs;

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        // Writes the bundled config.yml only if none exists yet, so the following read finds a
        // file.
        saveDefaultConfig();
        loadConfig();
        getLogger().info("RightClickLimiter Enabled! Cooldown set to " + cooldownMs + "ms");
    }

    @Override
    public void onDisable() {
        getLogger().info("RightClickLimiter Disabled!");
    }

    /**
     * Загружает или перезагружает конфиг.
     */
    private void loadConfig() {
        FileConfiguration config = getConfig();
        // Falls back to 150 ms when the key is absent.
        cooldownMs = config.getLong("cooldown", 150);
        getLogger().info("Config reloaded! Cooldown set to " + cooldownMs + "ms");
    }

    /**
     * LOWEST priority makes this run before other handlers, so they see the cancellation.
     * ignoreCancelled=false means clicks that are already cancelled are still timed.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = false)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Block clickedBlock = event.getClickedBlock();
        if (clickedBlock == null) return;

        Material blockType = clickedBlock.getType();
        // A substring test on the enum name, so every material whose name includes SIGN passes,
        // wall variants included.
        if (!blockType.name().contains("SIGN") && blockType != Material.LEVER) return;

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        long currentTime = System.currentTimeMillis();

        if (lastClickTime.containsKey(uuid)) {
            long lastClick = lastClickTime.get(uuid);
            // Example with a cooldown of 150: a last click at 1000 and a new click at 1100 gives
            // 100 < 150, so the click is cancelled. A click at 1150 then passes, since the stored
            // time stayed 1000.
            if (currentTime - lastClick < cooldownMs) {
                event.setCancelled(true);
                return;
            }
        }

        lastClickTime.put(uuid, currentTime);
    }

    /**
     * Обрабатывает команды /rightclicklimiter.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("rightclicklimiter")) {
            if (args.length == 0) {
                sender.sendMessage("§cUsage: /rightclicklimiter <reload|set <value>>");
                return true;
            }

            // Обработка /rightclicklimiter reload
            if (args[0].equalsIgnoreCase("reload")) {
                // Operators pass even without the permission node.
                if (!sender.hasPermission("rightclicklimiter.reload") && !sender.isOp()) {
                    sender.sendMessage("§cYou do not have permission to reload this plugin.");
                    return true;
                }

                // reloadConfig rereads the file from disk, and loadConfig must follow so the
                // cached field picks up the new value.
                reloadConfig();
                loadConfig();
                sender.sendMessage("§aRightClickLimiter config reloaded! New cooldown: " + cooldownMs + "ms");
                return true;
            }

            // Обработка /rightclicklimiter set <value>
            if (args[0].equalsIgnoreCase("set") && args.length == 2) {
                if (!sender.hasPermission("rightclicklimiter.set") && !sender.isOp()) {
                    sender.sendMessage("§cYou do not have permission to set the cooldown.");
                    return true;
                }

                try {
                    long newCooldown = Long.parseLong(args[1]);
                    // Zero is accepted; only negative values are refused.
                    if (newCooldown < 0) {
                        sender.sendMessage("§cCooldown must be a positive number!");
                        return true;
                    }

                    // Устанавливаем новое значение и сохраняем его в конфиг
                    cooldownMs = newCooldown;
                    getConfig().set("cooldown", newCooldown);
                    // Persisting the value means a later reload or restart keeps it rather than
                    // reverting.
                    saveConfig(); // Сохраняем изменения в файле config.yml

                    sender.sendMessage("§aRightClickLimiter cooldown set to " + newCooldown + "ms!");
                    getLogger().info("RightClickLimiter cooldown updated to " + newCooldown + "ms");
                    return true;
                } catch (NumberFormatException e) {
                    sender.sendMessage("§cInvalid number! Usage: /rightclicklimiter set <value>");
                    return true;
                }
            }

            // Если аргументы команды не распознаны
            sender.sendMessage("§cInvalid command! Use /rightclicklimiter <reload|set <value>>");
            return true;
        }
        // Returning false for other command names lets Bukkit show that command's usage text.
        return false;
    }
}
