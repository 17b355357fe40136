/*
 * Reads branotor.json from the Fabric config directory into a BranoTorConfig with Gson. load
 * returns the parsed object only when the file exists and parses to non-null. A missing file, an
 * empty parse, or any read or parse exception instead produces a fresh default config, which is
 * written straight back and so replaces an unreadable file. save creates the directory first, and
 * it logs failures rather than throwing.
 */
package com.branotor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("branotor.json");

    private ConfigManager() {
    }

    public static BranoTorConfig load() {
        try {
            if (Files.exists(PATH)) {
                try (Reader reader = Files.newBufferedReader(PATH)) {
                    BranoTorConfig cfg = GSON.fromJson(reader, BranoTorConfig.class);
                    if (cfg != null) return cfg;
                }
            }
        } catch (Exception e) {
            BranoTorMod.LOGGER.error("Failed to load config", e);
        }

        BranoTorConfig cfg = new BranoTorConfig();
        save(cfg);
        return cfg;
    }

    public static void save(BranoTorConfig cfg) {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(cfg, writer);
            }
        } catch (Exception e) {
            BranoTorMod.LOGGER.error("Failed to save config", e);
        }
    }
}
