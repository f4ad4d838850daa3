// Stands in for the host (NeoForge): a config spec, read from and written to a TOML file by the host.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads the file's key = value lines into the values; writes the defaults first when it is missing. */
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            StringBuilder sb = new StringBuilder();
            String section = "";
            for (ConfigValue<?> v : values) {
                String s = v.path.contains(".") ? v.path.substring(0, v.path.lastIndexOf('.')) : "";
                if (!s.equals(section)) sb.append('[').append(section = s).append("]\n");
                sb.append("# ").append(v.comment).append('\n').append(v.path.substring(v.path.lastIndexOf('.') + 1)).append(" = ")
                        .append(v.defaultValue instanceof String ? "\"" + v.defaultValue + "\"" : v.defaultValue).append("\n\n");
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.toString());
        }
        Map<String, String> raw = new HashMap<>();
        String section = "";
        // Reads line by line rather than as full TOML: no multi-line values, arrays or quoted
        // keys, and a trailing comment stays in the value.
        for (String line : Files.readAllLines(file)) {
            line = line.strip();
            int eq = line.indexOf('=');
            if (line.startsWith("[")) section = line.substring(1, line.indexOf(']')) + ".";
            else if (!line.startsWith("#") && eq > 0) raw.put(section + line.substring(0, eq).strip(), line.substring(eq + 1).strip());
        }
        for (ConfigValue<?> v : values) v.load(raw.get(v.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.removeLast(); return this; }
        public Builder comment(String text) { comment = text; return this; }
        public <T> ConfigValue<T> define(String name, T defaultValue) { return add(name, defaultValue, v -> true); }
        public ConfigValue<Integer> defineInRange(String name, int defaultValue, int min, int max) { return add(name, defaultValue, v -> v >= min && v <= max); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }

        private <T> ConfigValue<T> add(String name, T defaultValue, Predicate<T> valid) {
            ConfigValue<T> value = new ConfigValue<>(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, comment, defaultValue, valid);
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path, comment;
        private final T defaultValue;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, Predicate<T> valid) {
            this.path = path; this.comment = comment; this.defaultValue = defaultValue; this.valid = valid;
        }

        /**
         * Gives the default before any load, where NeoForge throws; an absent, unparsable or
         * out-of-range entry also gives the default.
         */
        @Override
        public T get() { return value == null ? defaultValue : value; }

        @SuppressWarnings("unchecked")
        private void load(String raw) {
            value = null;
            if (raw == null) return;
            try {
                Object parsed = defaultValue instanceof String ? raw.replaceAll("^\"|\"$", "")
                        : defaultValue instanceof Boolean ? Boolean.valueOf(raw) : (Object) Integer.valueOf(raw);
                // A rejected or unparsable entry is only dropped and the file is left as is, where
                // NeoForge corrects the file to the default.
                if (valid.test((T) parsed)) value = (T) parsed;
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
