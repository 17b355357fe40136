package com.branotor.client;

import com.branotor.BranoTorMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The client's settings in config/branotor-client.json, kept the way ConfigManager keeps the server's.
 */
public final class ClientConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("branotor-client.json");

    private ClientConfigManager() {
    }

    /**
     * A missing, empty or malformed file gives the defaults, which are written back.
     */
    public static ClientConfig load() {
        try {
            if (Files.exists(PATH)) {
                try (Reader reader = Files.newBufferedReader(PATH)) {
                    ClientConfig cfg = GSON.fromJson(reader, ClientConfig.class);
                    // Gson gives null for an empty file, which falls through to the defaults
                    // below.
                    if (cfg != null) return cfg;
                }
            }
        } catch (Exception e) {
            // A malformed file ends up here and is then overwritten with the defaults.
            BranoTorMod.LOGGER.error("Failed to load client config", e);
        }
        ClientConfig cfg = new ClientConfig();
        // On first run, this write creates the file.
        save(cfg);
        return cfg;
    }

    /**
     * Failures are logged and swallowed, as on the server side.
     */
    public static void save(ClientConfig cfg) {
        try {
            // The config directory may not exist yet, for example after it has been deleted.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(cfg, writer);
            }
        } catch (Exception e) {
            BranoTorMod.LOGGER.error("Failed to save client config", e);
        }
    }
}
