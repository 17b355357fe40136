package com.branotor.performance;

import com.branotor.BranoTorMod;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Server figures read on demand: TPS estimated from the average MSPT, heap use, entities and players.
 */
public final class ServerStats {
    /**
     * Bytes in one MiB.
     */
    private static final long MB = 1024L * 1024L;

    private ServerStats() {
    }

    /**
     * 1000 ms divided by the MSPT, at most 20: ticks faster than 50 ms still wait for the next one.
     */
    public static double approximateTps(MinecraftServer server) {
        double mspt = BranoTorMod.getCurrentMspt(server);
        // An MSPT of 0 or below reports 20 instead of dividing by zero. Example: 80 ms gives 12.5,
        // and 40 ms gives 25, capped to 20.
        return mspt <= 0.0D ? 20.0D : Math.min(20.0D, 1000.0D / mspt);
    }

    private static long usedMemoryBytes() {
        Runtime runtime = Runtime.getRuntime();
        // The heap allocated so far minus its free part, not the maximum heap.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public static long usedMemoryMb() {
        return usedMemoryBytes() / MB;
    }

    public static long maxMemoryMb() {
        return Runtime.getRuntime().maxMemory() / MB;
    }

    public static int memoryPercent() {
        // Multiplies before dividing so integer division keeps the percent, measured against the
        // maximum heap: 512 MB used of 2048 MB gives 25.
        return (int) (usedMemoryBytes() * 100L / Runtime.getRuntime().maxMemory());
    }

    public static int entityCount(MinecraftServer server) {
        int count = 0;
        for (class_3218 world : server.method_3738()) {
            // Counted by iterating. The elements themselves are unused.
            for (class_1297 ignored : world.method_27909()) count++;
        }
        return count;
    }

    public static int playerCount(MinecraftServer server) {
        return server.method_3760().method_14571().size();
    }
}
