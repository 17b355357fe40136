/*
 * Runs once per client tick to publish held-item and lag-fix status into ItemOptimizerState and,
 * under heavy lag, to turn on the performance boost. Held-item flags refresh every tick, but FPS
 * is sampled only every 20th tick and counted into low, emergency and recovery streaks. Three low
 * or emergency samples in a row, or eight recovery samples, change the state.
 * boostEnabledByLagFixer records whether this class turned the boost on, so it only turns off a
 * boost it started itself. clearRuntime resets everything and also runs whenever the player or
 * world is absent.
 */
package com.branotor.client;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

public final class ItemLagOptimizerController {
    /**
     * These three counters track streaks of consecutive samples. Each branch below zeroes the
     * others, so only unbroken streaks reach their limits.
     */
    private int lowSamples;
    private int emergencySamples;
    private int recoverySamples;
    /**
     * Counts ticks between FPS samples, running from 0 to 19.
     */
    private int sampleTicker;
    /**
     * True only while a boost this controller enabled is still on. A boost turned on by other
     * means is left alone.
     */
    private boolean boostEnabledByLagFixer;

    public void tick(class_310 client, ClientConfig config, ClientPerformanceController performanceController) {
        if (client.field_1724 == null || client.field_1687 == null) {
            clearRuntime(client, config, performanceController);
            return;
        }

        class_1799 main = client.field_1724.method_6047();
        class_1799 off = client.field_1724.method_6079();
        // A mace counts in either hand. The displayed item name prefers the main hand, then the
        // offhand, and otherwise falls back to "None".
        boolean hasMace = main.method_31574(class_1802.field_49814) || off.method_31574(class_1802.field_49814);
        boolean hasAnyItem = !main.method_7960() || !off.method_7960();
        ItemOptimizerState.maceActive = config.maceOptimizerEnabled && hasMace;
        ItemOptimizerState.heldItemActive = config.allItemOptimizerEnabled && hasAnyItem;
        if (!main.method_7960()) {
            ItemOptimizerState.heldItemName = main.method_7964().getString();
        } else if (!off.method_7960()) {
            ItemOptimizerState.heldItemName = off.method_7964().getString();
        } else {
            ItemOptimizerState.heldItemName = "None";
        }

        // With the lag fixer off, every tick resets the streaks and lag flags and turns off any
        // boost this class started. sampleTicker is not reset here.
        if (!config.smartLagFixerEnabled) {
            lowSamples = 0;
            emergencySamples = 0;
            recoverySamples = 0;
            ItemOptimizerState.lagFixActive = false;
            ItemOptimizerState.emergencyActive = false;
            if (boostEnabledByLagFixer && ClientBoostState.enabled) {
                performanceController.setBoost(client, config, false);
            }
            boostEnabledByLagFixer = false;
            return;
        }

        // Evaluate FPS only once every 20 ticks
        sampleTicker++;
        if (sampleTicker < 20) {
            return;
        }
        sampleTicker = 0;

        // Thresholds are clamped so that activate is at least 10, emergency lies between 5 and
        // activate-1, and recover is at least activate+5. For example, settings of 30, 45 and 50
        // give emergency 29 and recover 50, and an FPS of 25 then counts as both emergency and
        // low.
        int fps = Math.max(0, ClientBoostState.lastFps);
        int activate = Math.max(10, config.lagFixerActivateBelowFps);
        int emergency = Math.max(5, Math.min(activate - 1, config.lagFixerEmergencyBelowFps));
        int recover = Math.max(activate + 5, config.lagFixerRecoverAboveFps);

        // A reading of 0, or one between activate and recover, matches none of the first three
        // branches and resets all streaks.
        if (fps > 0 && fps <= emergency) {
            emergencySamples++;
            lowSamples++;
            recoverySamples = 0;
        } else if (fps > 0 && fps < activate) {
            lowSamples++;
            emergencySamples = 0;
            recoverySamples = 0;
        } else if (fps >= recover) {
            recoverySamples++;
            lowSamples = 0;
            emergencySamples = 0;
        } else {
            lowSamples = 0;
            emergencySamples = 0;
            recoverySamples = 0;
        }

        // Three low samples, about 60 ticks, set lagFixActive. The counter restarts afterwards,
        // and only a recovery streak clears the flag.
        if (lowSamples >= 3) {
            ItemOptimizerState.lagFixActive = true;
            lowSamples = 0;
        }

        // Emergency turns the boost on only if it is currently off, and only in that case does
        // this class claim ownership of it.
        if (emergencySamples >= 3) {
            ItemOptimizerState.lagFixActive = true;
            ItemOptimizerState.emergencyActive = true;
            if (!ClientBoostState.enabled) {
                performanceController.setBoost(client, config, true);
                boostEnabledByLagFixer = true;
            }
            emergencySamples = 0;
        }

        // Eight recovery samples, about 160 ticks, clear both flags. FPS that stays between the
        // thresholds leaves the flags set.
        if (recoverySamples >= 8) {
            ItemOptimizerState.lagFixActive = false;
            ItemOptimizerState.emergencyActive = false;
            if (boostEnabledByLagFixer && ClientBoostState.enabled) {
                performanceController.setBoost(client, config, false);
            }
            boostEnabledByLagFixer = false;
            recoverySamples = 0;
        }
    }

    /**
     * Turns off a boost this class started, then resets the counters, the sample ticker and every
     * shared flag.
     */
    public void clearRuntime(class_310 client, ClientConfig config, ClientPerformanceController performanceController) {
        if (boostEnabledByLagFixer && ClientBoostState.enabled) {
            performanceController.setBoost(client, config, false);
        }
        lowSamples = 0;
        emergencySamples = 0;
        recoverySamples = 0;
        sampleTicker = 0;
        ItemOptimizerState.maceActive = false;
        ItemOptimizerState.heldItemActive = false;
        ItemOptimizerState.lagFixActive = false;
        ItemOptimizerState.emergencyActive = false;
        ItemOptimizerState.heldItemName = "None";
        boostEnabledByLagFixer = false;
    }
}
