/*
 * Adds the BranoTor key bindings, per-connection resets and the per-tick client loop. Every tick
 * the performance controller, item lag optimizer and entity visibility manager run first. Then
 * saved settings are applied once per connection, and queued key presses are handled. Last comes
 * the status cycle. The one ClientConfig loaded at construction is shared with the screens and
 * handlers, which change it in place and save it after each change. JOIN and DISCONNECT reset the
 * timer and the once-per-connection flag.
 */
package com.branotor.client;

import com.branotor.BranoTorMod;
import com.branotor.network.ClientStatusPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point: registers the BranoTor key bindings, resets per-connection state on join
 * and disconnect, and runs the whole per-tick loop from one END_CLIENT_TICK handler.
 */
public final class BranoTorClient implements ClientModInitializer {
    private final ClientPerformanceController controller = new ClientPerformanceController();
    /**
     * Loaded once when the client entry point is built; every screen and key handler opened from
     * here gets this same instance.
     */
    private final ClientConfig config = ClientConfigManager.load();
    private final ClientEntityVisibilityManager entityVisibility = new ClientEntityVisibilityManager();
    private final ItemLagOptimizerController itemLagOptimizer = new ItemLagOptimizerController();
    /**
     * Counts ticks with both client.field_1687 and client.field_1724 present. It drives the
     * 20-tick HUD line and the 100-tick warning and status send, and it is zeroed at 100 and on
     * join or disconnect.
     */
    private int statusTimer;
    /**
     * Cleared on join and disconnect so the saved state is applied again on the first tick of each
     * new connection.
     */
    private boolean appliedSavedState;

    @Override
    public void onInitializeClient() {
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655("branotor", "main"));
        class_304 openGui = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.open_gui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, category));
        class_304 ownerKey = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.owner_security", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, category));
        class_304 quickPreset = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.quick_preset", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, category));
        class_304 emergencyFps = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.emergency_fps", class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, category));
        class_304 entityHiderKey = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.entity_hider", class_3675.class_307.field_1668, GLFW.GLFW_KEY_I, category));
        class_304 panicRestoreKey = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.panic_restore", class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, category));
        class_304 itemLagMenuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.branotor.item_lag_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, category));

        // Resetting here lets the next tick with a non-null client.field_1724 re-apply the saved
        // state, and it restarts the FPS statistics for the new connection.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            appliedSavedState = false;
            statusTimer = 0;
            ClientFpsStats.reset();
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Restores hidden entities and clears item-optimizer runtime before leaving, so
            // nothing from this connection carries over.
            entityVisibility.restoreAll(client);
            itemLagOptimizer.clearRuntime(client, config, controller);
            statusTimer = 0;
            appliedSavedState = false;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            controller.tick(client, config);
            itemLagOptimizer.tick(client, config, controller);
            entityVisibility.tick(client, config);
            // Waits for client.field_1724 because the tick event also fires with no connection;
            // the flag is set first so it runs only once per connection.
            if (!appliedSavedState && client.field_1724 != null) {
                appliedSavedState = true;
                controller.applySavedState(client, config);
            }
            // Each while loop drains every queued press of its binding, so several presses in one
            // tick each take effect.
            while (openGui.method_1436()) {
                client.method_1507(new BranoTorScreen(client.field_1755, controller, config));
            }
            while (ownerKey.method_1436()) {
                if (client.field_1687 != null && client.field_1724 != null) {
                    client.method_1507(new OwnerAuthScreen(client.field_1755));
                }
            }
            while (quickPreset.method_1436()) {
                // Cycles render 8 → 6 → 4 → 8. Any value of 8 or more drops to 6, 6 or 7 drops to
                // 4, and anything below 6 goes back to 8, e.g. 10 → 6.
                if (config.maxRenderDistance >= 8) {
                    config.maxRenderDistance = 6;
                    config.maxSimulationDistance = 4;
                    config.maxEntityDistance = 0.5;
                } else if (config.maxRenderDistance >= 6) {
                    config.maxRenderDistance = 4;
                    config.maxSimulationDistance = 3;
                    config.maxEntityDistance = 0.4;
                } else {
                    config.maxRenderDistance = 8;
                    config.maxSimulationDistance = 5;
                    config.maxEntityDistance = 0.6;
                }
                ClientConfigManager.save(config);
                // Switching an active boost off and on again re-applies it with the new limits; an
                // inactive boost stays off.
                if (ClientBoostState.enabled) {
                    controller.setBoost(client, config, false);
                    controller.setBoost(client, config, true);
                }
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("[BranoTor] Quick preset: render " + config.maxRenderDistance), true);
                }
            }
            while (emergencyFps.method_1436()) {
                config.maxRenderDistance = 2;
                config.maxSimulationDistance = 2;
                config.maxEntityDistance = 0.25;
                config.autoMode = false;
                ClientConfigManager.save(config);
                // Any active boost is switched off first, so the final setBoost call always leaves
                // boost on, running with these lowest limits.
                if (ClientBoostState.enabled) controller.setBoost(client, config, false);
                controller.setBoost(client, config, true);
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("[BranoTor] Emergency FPS mode enabled"), true);
                }
            }
            while (entityHiderKey.method_1436()) {
                config.entityHiderEnabled = !config.entityHiderEnabled;
                ClientConfigManager.save(config);
                // Entities are restored only when the auto hider and player-only mode are off too,
                // since either would still want them hidden.
                if (!config.entityHiderEnabled && !config.autoEntityHider && !config.playerOnlyMode) {
                    entityVisibility.restoreAll(client);
                }
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("[BranoTor] Entity Hider: " + (config.entityHiderEnabled ? "ON" : "OFF")), true);
                }
            }
            while (itemLagMenuKey.method_1436()) {
                if (client.field_1687 != null && client.field_1724 != null) {
                    client.method_1507(new ItemLagFeaturesScreen(client.field_1755, config));
                }
            }
            // Clears runtime state first, then turns off every hiding mode, boost and auto mode,
            // and saves so they stay off after a restart.
            while (panicRestoreKey.method_1436()) {
                entityVisibility.restoreAll(client);
                itemLagOptimizer.clearRuntime(client, config, controller);
                config.entityHiderEnabled = false;
                config.autoEntityHider = false;
                config.playerOnlyMode = false;
                if (ClientBoostState.enabled) controller.setBoost(client, config, false);
                config.boostEnabled = false;
                config.autoMode = false;
                ClientConfigManager.save(config);
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("[BranoTor] Panic Restore: boost OFF, entities restored"), true);
                }
            }
            // Everything below needs both a world and a player, so the status timer only advances
            // while in a game.
            if (client.field_1687 == null || client.field_1724 == null) {
                return;
            }
            statusTimer++;
            if (statusTimer % 20 == 0 && config.fpsHudEnabled) {
                client.field_1724.method_7353(class_2561.method_43470("[BranoTor] FPS " + ClientBoostState.lastFps + " | Boost " + (ClientBoostState.enabled ? "ON" : "OFF") + " | Hidden " + ClientEntityHideState.hiddenCount + (config.lagFixerStatusHud && ItemOptimizerState.maceActive ? " | Mace OPT" : "") + (config.lagFixerStatusHud && ItemOptimizerState.lagFixActive ? " | LagFix" : "")), true);
            }
            // A lastFps of 0 is skipped, so no warning appears before any FPS has been recorded.
            // It is checked before the reset below, so it fires when statusTimer reaches 100.
            if (statusTimer % 100 == 0 && config.lowFpsWarning && ClientBoostState.lastFps > 0 && ClientBoostState.lastFps < config.lowFpsWarningThreshold) {
                client.field_1724.method_7353(class_2561.method_43470("[BranoTor] Low FPS warning: " + ClientBoostState.lastFps + " FPS. Try I for Entity Hider or J for Emergency FPS."), true);
            }
            // Every 100 in-game ticks the timer wraps and a status summary goes to the server,
            // e.g. the 100th tick warns, resets to 0 and sends.
            if (statusTimer >= 100) {
                statusTimer = 0;
                sendStatus();
            }
        });
    }

    /**
     * Sends a status summary to the server only when the server has the payload channel
     * registered.
     */
    private void sendStatus() {
        try {
            if (!ClientPlayNetworking.canSend(ClientStatusPayload.TYPE)) {
                return;
            }
            // The summary carries the mod version, the last, minimum, maximum and average FPS,
            // whether boost is on and whether auto mode is on.
            ClientPlayNetworking.send(new ClientStatusPayload(
                BranoTorMod.VERSION,
                ClientBoostState.lastFps,
                ClientFpsStats.min(),
                ClientFpsStats.max(),
                ClientFpsStats.average(),
                ClientBoostState.enabled,
                config.autoMode
            ));
        } catch (IllegalStateException ignored) {
            // Status updates are best-effort.
        }
    }
}
