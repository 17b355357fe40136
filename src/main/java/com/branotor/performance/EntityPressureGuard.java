package com.branotor.performance;

import com.branotor.BranoTorMod;

import net.minecraft.server.MinecraftServer;

/**
 * Under pressure while the server holds more than entityPressureThreshold entities; never while the guard is off.
 */
public final class EntityPressureGuard {
    private volatile boolean pressure;

    public void tick(MinecraftServer server) {
        // More than the threshold counts as pressure, not equal to it. With 500, 501 entities is
        // pressure.
        pressure = BranoTorMod.CONFIG.entityPressureGuard && ServerStats.entityCount(server) > BranoTorMod.CONFIG.entityPressureThreshold;
    }

    public boolean underPressure() {
        // The flag is checked again on read, so turning the guard off clears pressure at once
        // instead of on the next tick.
        return pressure && BranoTorMod.CONFIG.entityPressureGuard;
    }
}
