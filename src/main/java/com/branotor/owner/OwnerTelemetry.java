/*
 * Tracks the latest client report from each player by UUID, along with a bounded, newest-first
 * list of owner log entries. updateClient cleans the report, replaces the stored entry and logs a
 * player's first report. usesMod treats a report as current for 15 seconds, and playerLeft logs
 * the disconnect and drops the player's entry. add puts each event at the front of the list,
 * writes it to PersistentOwnerLogger and trims the oldest entries beyond the configured limit.
 */
package com.branotor.owner;

import com.branotor.BranoTorMod;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class OwnerTelemetry {
    /**
     * Concurrent map, so panels can read reports without taking this object's lock.
     */
    private final Map<UUID, PlayerTelemetry> clients = new ConcurrentHashMap<>();
    /**
     * Newest entry first; accessed only inside the synchronized add and recent methods.
     */
    private final Deque<OwnerLog> logs = new ArrayDeque<>();

    public void updateClient(class_3222 player, String version, int fps, int minFps, int maxFps, int avgFps, boolean boostEnabled, boolean autoMode) {
        boolean first = !clients.containsKey(player.method_5667());
        String safeVersion = version == null ? "unknown" : version.trim();
        // A null version becomes "unknown"; others are trimmed and cut to at most 64 characters.
        if (safeVersion.length() > 64) safeVersion = safeVersion.substring(0, 64);

        int safeFps = clampFps(fps);
        int safeMin = clampFps(minFps);
        int safeMax = clampFps(maxFps);
        int safeAvg = clampFps(avgFps);
        // Swaps a reversed range, but leaves it alone when max is 0: min 60, max 30 becomes
        // 30..60, while min 60, max 0 stays as is.
        if (safeMin > safeMax && safeMax != 0) {
            int tmp = safeMin;
            safeMin = safeMax;
            safeMax = tmp;
        }

        clients.put(player.method_5667(), new PlayerTelemetry(
                safeVersion,
                safeFps,
                safeMin,
                safeMax,
                safeAvg,
                boostEnabled,
                autoMode,
                System.currentTimeMillis()
        ));
        // Logged only when no entry existed; because playerLeft removes the entry, a reconnect
        // logs it again.
        if (first) add(player.method_7334().name(), "BranoTor client connected • v" + safeVersion);
    }

    private static int clampFps(int value) {
        // Clamps to 0..10000; for example -5 becomes 0 and 20000 becomes 10000.
        return Math.max(0, Math.min(10_000, value));
    }

    public boolean usesMod(UUID id) {
        PlayerTelemetry data = clients.get(id);
        // A player counts as using the mod only if their last report arrived less than 15 seconds
        // ago.
        return data != null && System.currentTimeMillis() - data.lastSeenMillis() < 15_000L;
    }

    public PlayerTelemetry get(UUID id) {
        return clients.get(id);
    }

    public synchronized void add(String player, String event) {
        String safePlayer = player == null ? "unknown" : player;
        String safeEvent = event == null ? "" : event;
        logs.addFirst(OwnerLog.of(safePlayer, safeEvent));
        PersistentOwnerLogger.write(safePlayer, safeEvent);
        int limit = 250;
        // Defaults to 250 while no config is loaded; otherwise the configured value is clamped to
        // 30..5000, so 10 becomes 30.
        if (BranoTorMod.CONFIG != null) limit = Math.max(30, Math.min(5000, BranoTorMod.CONFIG.maxLogEntries));
        while (logs.size() > limit) logs.removeLast();
    }

    public synchronized List<OwnerLog> recent(int count) {
        // Clamped to 0..100; the result holds the newest entries first and is an unmodifiable list
        // from Stream.toList.
        int safeCount = Math.max(0, Math.min(100, count));
        return logs.stream().limit(safeCount).toList();
    }

    /**
     * Logs the disconnect before removing the entry, so the name is taken from the player object
     * rather than from telemetry.
     */
    public void playerLeft(class_3222 player) {
        add(player.method_7334().name(), "Disconnected");
        clients.remove(player.method_5667());
    }
}
