// Bukkit API stand-in: a player by name; "console" stands for the server console, the only op.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.command.CommandSender;

public record Player(String name) implements CommandSender {
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public void sendMessage(String message) { System.out.println(message); }

    public boolean hasPermission(String permission) { return isOp(); }

    public boolean isOp() { return name.equals("console"); }
}
