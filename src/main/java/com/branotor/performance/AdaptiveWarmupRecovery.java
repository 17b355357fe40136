package com.branotor.performance;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;

import net.minecraft.server.MinecraftServer;

/**
 * Turns the chunk optimizer off under pressure (MSPT over maxMspt, or the entity or memory guard), and back on
 * after warmupRecoverySeconds without pressure, but only when it was this that turned it off. The change is not
 * saved, so a restart starts from the owner's setting.
 */
public final class AdaptiveWarmupRecovery {
    private boolean disabledByRecovery;
    private long calmSinceMillis;

    public void tick(MinecraftServer server) {
        BranoTorConfig c = BranoTorMod.CONFIG;
        long now = System.currentTimeMillis();
        boolean pressure = BranoTorMod.getCurrentMspt(server) > c.maxMspt
                || BranoTorMod.ENTITY_GUARD.underPressure()
                || BranoTorMod.MEMORY_GUARD.underPressure();
        if (pressure) {
            calmSinceMillis = now;
            if (c.autoDisableChunkWarmupOnPressure && c.serverChunkWarmup) {
                c.serverChunkWarmup = false;
                disabledByRecovery = true;
                BranoTorMod.LOGGER.warn("BranoTor turned the chunk optimizer off under server pressure");
            }
            return;
        }
        if (disabledByRecovery && c.adaptiveWarmupRecovery && now - calmSinceMillis >= c.warmupRecoverySeconds * 1000L) {
            c.serverChunkWarmup = true;
            disabledByRecovery = false;
            BranoTorMod.LOGGER.info("BranoTor turned the chunk optimizer back on after {}s without pressure", c.warmupRecoverySeconds);
        }
    }
}
