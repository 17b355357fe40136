/*
 * Applies or undoes a cheaper set of client video options, called boost, and in auto mode toggles
 * it by FPS with hysteresis. Before the first apply, the current options are copied into
 * ClientConfig as a baseline, and turning boost off restores that baseline.
 * ClientBoostState.enabled mirrors whether the options are applied, while config.boostEnabled
 * persists the choice so that applySavedState re-applies it when called. tick also feeds every FPS
 * reading into ClientBoostState.lastFps and ClientFpsStats.
 */
package com.branotor.client;

import net.minecraft.class_310;
import net.minecraft.class_4063;
import net.minecraft.class_4066;

public final class ClientPerformanceController {
    private int lowSamples = 0;
    private int highSamples = 0;
    private int sampleTicker = 0;

    public void applySavedState(class_310 client, ClientConfig config) {
        if (config.boostEnabled) {
            applyBoostOptions(client, config);
            ClientBoostState.enabled = true;
        }
    }

    public void setBoost(class_310 client, ClientConfig config, boolean enabled) {
        // When already in the requested state, only the stored choice is updated and saved, and
        // the options are left untouched.
        if (enabled == ClientBoostState.enabled) {
            config.boostEnabled = enabled;
            ClientConfigManager.save(config);
            return;
        }

        if (enabled) {
            // applyBoostOptions calls this again, and the early return on baselineSaved makes that
            // second call a no-op.
            captureBaselineIfNeeded(client, config);
            applyBoostOptions(client, config);
        } else {
            restoreBaseline(client, config);
        }

        ClientBoostState.enabled = enabled;
        config.boostEnabled = enabled;
        ClientConfigManager.save(config);
    }

    /**
     * Captures the options once, so that a later boost cannot overwrite the user's settings with
     * already-lowered ones. Enum names are stored so that restoreBaseline can map them back with
     * valueOf.
     */
    private void captureBaselineIfNeeded(class_310 client, ClientConfig config) {
        if (config.baselineSaved) return;

        config.originalRenderDistance = client.field_1690.method_42503().method_41753();
        config.originalSimulationDistance = client.field_1690.method_42510().method_41753();
        config.originalEntityDistance = client.field_1690.method_42517().method_41753();
        config.originalClouds = client.field_1690.method_42528().method_41753().name();
        config.originalParticles = client.field_1690.method_42475().method_41753().name();
        config.baselineSaved = true;
        ClientConfigManager.save(config);
    }

    private void applyBoostOptions(class_310 client, ClientConfig config) {
        captureBaselineIfNeeded(client, config);

        // Render and simulation distances are floored at 2, and entity distance is clamped to
        // 0.20–1.0. Taking the minimum with the current value means an option is only lowered,
        // never raised: current render 12 with a maximum of 8 becomes 8, while a current 6 stays
        // 6.
        int render = Math.max(2, config.maxRenderDistance);
        int simulation = Math.max(2, config.maxSimulationDistance);
        double entities = Math.max(0.20D, Math.min(1.0D, config.maxEntityDistance));

        client.field_1690.method_42503().method_41748(Math.min(client.field_1690.method_42503().method_41753(), render));
        client.field_1690.method_42510().method_41748(Math.min(client.field_1690.method_42510().method_41753(), simulation));
        client.field_1690.method_42517().method_41748(Math.min(client.field_1690.method_42517().method_41753(), entities));
        client.field_1690.method_42528().method_41748(class_4063.field_18162);
        client.field_1690.method_42475().method_41748(class_4066.field_18199);
        client.field_1690.method_1640();
    }

    private void restoreBaseline(class_310 client, ClientConfig config) {
        // Without a saved baseline there is nothing to restore. Values are clamped as when
        // boosting, and an enum name that valueOf rejects falls back to a fixed constant. Clearing
        // baselineSaved lets the next boost capture fresh settings, and setBoost saves the config
        // afterwards.
        if (!config.baselineSaved) return;

        client.field_1690.method_42503().method_41748(Math.max(2, config.originalRenderDistance));
        client.field_1690.method_42510().method_41748(Math.max(2, config.originalSimulationDistance));
        client.field_1690.method_42517().method_41748(Math.max(0.20D, Math.min(1.0D, config.originalEntityDistance)));
        try {
            client.field_1690.method_42528().method_41748(class_4063.valueOf(config.originalClouds));
        } catch (Exception ignored) {
            client.field_1690.method_42528().method_41748(class_4063.field_18164);
        }
        try {
            client.field_1690.method_42475().method_41748(class_4066.valueOf(config.originalParticles));
        } catch (Exception ignored) {
            client.field_1690.method_42475().method_41748(class_4066.field_18197);
        }
        client.field_1690.method_1640();
        config.baselineSaved = false;
    }

    public void tick(class_310 client, ClientConfig config) {
        if (client.field_1687 == null || client.field_1724 == null) return;

        int fps = client.method_47599();
        // A negative reading is stored as 0, which the entity hider's auto mode treats as having
        // no reading.
        ClientBoostState.lastFps = Math.max(0, fps);
        ClientFpsStats.sample(ClientBoostState.lastFps);
        // Manual mode zeroes the counters, so auto mode starts its counts afresh when re-enabled.
        if (!config.autoMode) {
            lowSamples = 0;
            highSamples = 0;
            sampleTicker = 0;
            return;
        }

        sampleTicker++;
        if (sampleTicker < 20) return;
        sampleTicker = 0;

        // Evaluated once every 20 calls. Five consecutive low checks turn boost on; low means
        // below enableBelowFps, floored at 1. Ten consecutive high checks turn it off; high means
        // above disableAboveFps, but never at or below enableBelowFps. Any reading in between
        // resets both counters. With defaults 45 and 75, a reading of 40 counts as low, 80 as
        // high, and 60 resets both.
        if (fps < Math.max(1, config.enableBelowFps)) {
            lowSamples++;
            highSamples = 0;
            if (lowSamples >= 5 && !ClientBoostState.enabled) {
                setBoost(client, config, true);
                lowSamples = 0;
            }
        } else if (fps > Math.max(config.enableBelowFps + 1, config.disableAboveFps)) {
            highSamples++;
            lowSamples = 0;
            if (highSamples >= 10 && ClientBoostState.enabled) {
                setBoost(client, config, false);
                highSamples = 0;
            }
        } else {
            lowSamples = 0;
            highSamples = 0;
        }
    }
}
