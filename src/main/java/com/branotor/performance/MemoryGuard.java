package com.branotor.performance;

import com.branotor.BranoTorMod;

import net.minecraft.server.MinecraftServer;

/**
 * Under pressure while heap use is at or over memoryGuardPercent; never while the guard is off.
 */
public final class MemoryGuard {
    private volatile boolean pressure;

    public void tick(MinecraftServer server) {
        // Unlike the entity guard, reaching the percent exactly already counts as pressure.
        pressure = BranoTorMod.CONFIG.memoryGuard && ServerStats.memoryPercent() >= BranoTorMod.CONFIG.memoryGuardPercent;
    }

    public boolean underPressure() {
        // Turning the guard off clears pressure at once, without waiting for the next tick.
        return pressure && BranoTorMod.CONFIG.memoryGuard;
    }
}
