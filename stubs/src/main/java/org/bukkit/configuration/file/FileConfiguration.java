// Bukkit API stand-in: the values of a config file.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;

public class FileConfiguration extends LinkedHashMap<String, Object> {
    public long getLong(String path, long def) { return get(path) instanceof Number value ? value.longValue() : def; }

    public void set(String path, Object value) { put(path, value); }
}
