package com.branotor.owner;

import com.branotor.BranoTorMod;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the owner log across restarts: each entry is appended as one line to logs/branotor-owner.log in the
 * game directory.
 */
public final class PersistentOwnerLogger {
    private static final Path PATH = FabricLoader.getInstance().getGameDir().resolve("logs").resolve("branotor-owner.log");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PersistentOwnerLogger() {
    }

    /**
     * A failed write is logged and swallowed, so the in-memory log still gets the entry.
     */
    public static void write(String player, String event) {
        try {
            // The directory is recreated on each call in case it has been removed.
            Files.createDirectories(PATH.getParent());
            // CREATE and APPEND make the file on first write and never truncate it. UTF-8 is
            // needed because the "•" separator is not ASCII.
            Files.writeString(PATH, "[" + LocalDateTime.now().format(STAMP) + "] " + player + " • " + event + System.lineSeparator(),
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception e) {
            BranoTorMod.LOGGER.error("Failed to write owner log", e);
        }
    }
}
