package com.branotor.performance;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;

import net.minecraft.server.MinecraftServer;

/**
 * Pauses the chunk optimizer under pressure (MSPT over maxMspt, or the entity or memory guard), and lifts the pause
 * after warmupRecoverySeconds without pressure. The pause lives only here and never changes the owner's
 * serverChunkWarmup, so panels save the owner's own choice and a restart starts unpaused; the owner turning the
 * optimizer off ends the pause.
 */
public final class AdaptiveWarmupRecovery {
    /**
     * The pause is lost on restart, because it is never written to the config.
     */
    private boolean paused;
    private long calmSinceMillis;

    public void tick(MinecraftServer server) {
        BranoTorConfig c = BranoTorMod.CONFIG;
        long now = System.currentTimeMillis();
        boolean pressure = BranoTorMod.getCurrentMspt(server) > c.maxMspt
                || BranoTorMod.ENTITY_GUARD.underPressure()
                || BranoTorMod.MEMORY_GUARD.underPressure();
        // The owner turning the optimizer off ends the pause, so turning it back on starts
        // unpaused.
        if (!c.serverChunkWarmup) paused = false;
        if (pressure) {
            // Every pressured tick restarts the calm clock, so recovery needs
            // warmupRecoverySeconds of unbroken calm. With 30, that is 30,000 ms after the last
            // pressured tick.
            calmSinceMillis = now;
            // This pauses only once, so the warning is logged once per pause.
            if (c.autoDisableChunkWarmupOnPressure && c.serverChunkWarmup && !paused) {
                paused = true;
                BranoTorMod.LOGGER.warn("BranoTor turned the chunk optimizer off under server pressure");
            }
            return;
        }
        // With adaptiveWarmupRecovery off, the pause lasts until the owner turns the optimizer
        // off.
        if (paused && c.adaptiveWarmupRecovery && now - calmSinceMillis >= c.warmupRecoverySeconds * 1000L) {
            paused = false;
            BranoTorMod.LOGGER.info("BranoTor turned the chunk optimizer back on after {}s without pressure", c.warmupRecoverySeconds);
        }
    }

    /** True while pressure keeps the chunk optimizer paused. */
    public boolean paused() {
        return paused;
    }
}
