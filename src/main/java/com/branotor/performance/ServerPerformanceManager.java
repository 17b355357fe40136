package com.branotor.performance;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The chunk optimizer: every serverScanIntervalTicks it loads the chunk serverLookAheadBlocks ahead of where each
 * player faces, if it is not loaded yet, so it is ready before the player gets there.
 */
public final class ServerPerformanceManager {
    /**
     * Running totals since construction. Nothing here resets them.
     */
    private long warmups;
    private long guardSkips;

    public void tick(MinecraftServer server) {
        BranoTorConfig c = BranoTorMod.CONFIG;
        // Math.max(1, ...) guards the modulo against an interval of 0 or less, as in
        // PerformanceHistory.
        if (!c.serverChunkWarmup || BranoTorMod.WARMUP_RECOVERY.paused() || server.method_3780() % Math.max(1, c.serverScanIntervalTicks) != 0) return;
        // AutoGuard: a server already over its tick budget loads nothing more this scan.
        if (c.serverAutoGuard && BranoTorMod.getCurrentMspt(server) > c.maxMspt) {
            guardSkips++;
            return;
        }
        // At most this many new loads per scan. A player whose target chunk is already loaded uses
        // none of it, and a budget of 0 or less loads nothing.
        int budget = c.serverWarmupsPerScan;
        // Players earlier in the list get the budget first.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (budget <= 0) break;
            // Yaw 0 faces +Z and yaw 90 faces -X.
            double yaw = Math.toRadians(player.method_36454());
            // The cast happens before >> 4, which turns a block coordinate into a chunk coordinate
            // and floors negatives, so block -1 is chunk -1. Example: x 100, yaw 90 and 32 blocks
            // ahead give 68 >> 4 = chunk 4.
            int chunkX = (int) Math.floor(player.method_23317() - Math.sin(yaw) * c.serverLookAheadBlocks) >> 4;
            int chunkZ = (int) Math.floor(player.method_23321() + Math.cos(yaw) * c.serverLookAheadBlocks) >> 4;
            class_3218 world = player.method_51469();
            if (!world.method_8393(chunkX, chunkZ)) {
                world.method_8392(chunkX, chunkZ);
                warmups++;
                budget--;
            }
        }
    }

    public long warmups() {
        return warmups;
    }

    public long guardSkips() {
        return guardSkips;
    }
}
