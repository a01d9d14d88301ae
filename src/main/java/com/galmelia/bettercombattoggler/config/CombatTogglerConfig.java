/*
 * Persists one boolean, combatEnabled, in a pretty-printed JSON file, and caches it in a static
 * field. loadConfig overwrites the field only when the file holds the key. setCombatEnabled
 * updates the field and rewrites the file at once.
 */
package com.galmelia.bettercombattoggler.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CombatTogglerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final String CONFIG_DIR = "config/bettercombattoggler";
    private static final String CONFIG_FILE = "config.json";

    /**
     * The default true applies until a load finds the key or a setter runs.
     */
    private static boolean combatEnabled = true;

    public static void loadConfig() {
        try {
            Path configPath = getConfigPath();
            File configFile = configPath.toFile();

            // A missing file, an empty file (null JsonObject) or a missing key leaves the current
            // in-memory value unchanged.
            if (configFile.exists()) {
                try (FileReader reader = new FileReader(configFile)) {
                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    if (json != null && json.has("combatEnabled")) {
                        combatEnabled = json.get("combatEnabled").getAsBoolean();
                    }
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to load Better Combat Toggler config: " + e.getMessage());
        }
    }

    public static void saveConfig() {
        try {
            Path configDirPath = Paths.get(CONFIG_DIR);
            // Creates the folder first so the writer does not fail on the first save. The whole
            // file is overwritten with only the one key.
            Files.createDirectories(configDirPath);

            JsonObject json = new JsonObject();
            json.addProperty("combatEnabled", combatEnabled);

            Path configPath = getConfigPath();
            try (FileWriter writer = new FileWriter(configPath.toFile())) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            System.err.println("Failed to save Better Combat Toggler config: " + e.getMessage());
        }
    }

    public static boolean isCombatEnabled() {
        return combatEnabled;
    }

    /**
     * Every call writes to disk. An I/O failure is only printed, and the in-memory value stays
     * updated.
     */
    public static void setCombatEnabled(boolean enabled) {
        combatEnabled = enabled;
        saveConfig();
    }

    private static Path getConfigPath() {
        return Paths.get(CONFIG_DIR, CONFIG_FILE);
    }
}
