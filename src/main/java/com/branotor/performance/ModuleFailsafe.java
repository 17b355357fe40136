package com.branotor.performance;

import com.branotor.BranoTorMod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one tick module; with failsafeEnabled a module that throws is logged, at most once a minute per module, and
 * the tick goes on with the next module.
 */
public final class ModuleFailsafe {
    private static final long LOG_INTERVAL_MILLIS = 60_000L;
    private static final Map<String, Long> lastLogged = new ConcurrentHashMap<>();

    private ModuleFailsafe() {
    }

    public static void run(String name, Runnable task) {
        // With the failsafe off, an exception reaches the caller and stops the rest of its tick.
        if (!BranoTorMod.CONFIG.failsafeEnabled) {
            task.run();
            return;
        }
        try {
            task.run();
        } catch (RuntimeException e) {
            long now = System.currentTimeMillis();
            Long last = lastLogged.get(name);
            // The log is throttled per module name. A module failing on every tick at 20 TPS logs
            // once per 1,200 failures.
            if (last == null || now - last >= LOG_INTERVAL_MILLIS) {
                lastLogged.put(name, now);
                BranoTorMod.LOGGER.error("BranoTor module {} failed; the other modules keep running", name, e);
            }
        }
    }
}
