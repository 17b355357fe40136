/*
 * Connects the mod to the server at startup. It loads the config into the shared CONFIG, registers
 * two client-to-server payload types with their receivers, and hooks player join, leave and
 * item-use events. It also runs each server module once per tick through ModuleFailsafe. The
 * static module instances are created when the class loads, before onInitialize assigns CONFIG.
 * Code that reads CONFIG therefore depends on initialization having run, which is why
 * recordCommand checks it for null.
 */
package com.branotor;

import com.branotor.network.ClientStatusPayload;
import com.branotor.network.OwnerAuthPayload;
import com.branotor.owner.CommandPrivacy;
import com.branotor.owner.OwnerAuthManager;
import com.branotor.owner.OwnerControlItem;
import com.branotor.owner.OwnerPanel;
import com.branotor.owner.OwnerTelemetry;
import com.branotor.performance.AdaptiveWarmupRecovery;
import com.branotor.performance.CompatibilityManager;
import com.branotor.performance.EntityPressureGuard;
import com.branotor.performance.MemoryGuard;
import com.branotor.performance.ModuleFailsafe;
import com.branotor.performance.OwnerHealthAlerts;
import com.branotor.performance.PerformanceHistory;
import com.branotor.performance.ServerHealthSummary;
import com.branotor.performance.ServerPerformanceManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BranoTorMod implements ModInitializer {
    public static final String MOD_ID = "branotor";
    public static final String VERSION = "3.6.0";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Stays null until onInitialize assigns the loaded config. It is a mutable static field, so
     * every reader sees the same instance.
     */
    public static BranoTorConfig CONFIG;
    public static final OwnerTelemetry TELEMETRY = new OwnerTelemetry();
    public static final ServerPerformanceManager PERFORMANCE = new ServerPerformanceManager();
    public static final EntityPressureGuard ENTITY_GUARD = new EntityPressureGuard();
    public static final MemoryGuard MEMORY_GUARD = new MemoryGuard();
    public static final OwnerHealthAlerts HEALTH_ALERTS = new OwnerHealthAlerts();
    public static final AdaptiveWarmupRecovery WARMUP_RECOVERY = new AdaptiveWarmupRecovery();

    @Override
    public void onInitialize() {
        // Loaded first because the event handlers registered below read CONFIG fields such as
        // ownerJoinSummary and logCommands.
        CONFIG = ConfigManager.load();

        // Each payload type is registered for client-to-server play before its receiver is added
        // below.
        PayloadTypeRegistry.playC2S().register(ClientStatusPayload.TYPE, ClientStatusPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(OwnerAuthPayload.TYPE, OwnerAuthPayload.CODEC);

        // Stores each client status report in telemetry under the sending player. The report
        // carries the client version, its current, minimum, maximum and average FPS, and its boost
        // and auto-mode flags.
        ServerPlayNetworking.registerGlobalReceiver(ClientStatusPayload.TYPE, (payload, context) ->
                TELEMETRY.updateClient(context.player(), payload.version(), payload.fps(), payload.minFps(), payload.maxFps(), payload.avgFps(), payload.boostEnabled(), payload.autoMode()));

        // The panel opens only when the panel feature is on, the sender counts as owner, and
        // OwnerAuthManager accepts the supplied password. Non-owners get the refusal text and
        // return before authentication is attempted.
        ServerPlayNetworking.registerGlobalReceiver(OwnerAuthPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            if (!OwnerControlItem.panelEnabled() || !OwnerControlItem.isOwner(player)) {
                player.method_64398(class_2561.method_43470("[BranoTor] You are not allowed to open the Owner Panel."));
                return;
            }
            if (OwnerAuthManager.authenticate(player, payload.password())) {
                OwnerPanel.open(player);
            }
        });

        // On join, the control item is handed out if needed and owners get a health summary when
        // ownerJoinSummary is on. The join is then recorded under the profile name. When command
        // logging is on, every joining player is told that commands are logged.
        ServerPlayerEvents.JOIN.register(player -> {
            OwnerControlItem.giveIfNeeded(player);
            if (CONFIG.ownerJoinSummary && OwnerControlItem.isOwner(player)) ServerHealthSummary.send(player);
            TELEMETRY.add(player.method_7334().name(), "Joined server");
            if (CONFIG.logCommands) player.method_64398(class_2561.method_43470("[BranoTor] This server logs executed commands for administration. Sensitive login/password command arguments are hidden."));
        });
        ServerPlayerEvents.LEAVE.register(TELEMETRY::playerLeft);

        // The two early returns give the same result as an ordinary, unhandled use. They apply
        // when method_8608 is true and when the player is not a class_3222.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            if (level.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;

            // Only an owner using the control item in the used hand, with the panel enabled, is
            // handled here. If not yet unlocked, the owner gets unlock instructions instead of the
            // panel. Both cases return a different result from every other use.
            if (OwnerControlItem.panelEnabled() && OwnerControlItem.isOwner(serverPlayer) && OwnerControlItem.isControl(player.method_5998(hand))) {
                if (OwnerAuthManager.isUnlocked(serverPlayer)) {
                    OwnerPanel.open(serverPlayer);
                } else {
                    serverPlayer.method_64398(class_2561.method_43470("[BranoTor] Press P and enter today's date (DDMMYYYY) to unlock the Owner Panel."));
                }
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // Each module is wrapped in its own ModuleFailsafe.run call under its own label and runs
        // in this fixed order at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ModuleFailsafe.run("chunk-optimizer", () -> PERFORMANCE.tick(server));
            ModuleFailsafe.run("entity-pressure-guard", () -> ENTITY_GUARD.tick(server));
            ModuleFailsafe.run("memory-guard", () -> MEMORY_GUARD.tick(server));
            ModuleFailsafe.run("performance-history", () -> PerformanceHistory.sample(server));
            ModuleFailsafe.run("owner-health-alerts", () -> HEALTH_ALERTS.tick(server));
            ModuleFailsafe.run("warmup-recovery", () -> WARMUP_RECOVERY.tick(server));
            // Control items are topped up for all listed players whenever method_3780() is a
            // multiple of 200, for example at 0, 200 and 400, provided the panel is enabled.
            if (server.method_3780() % 200 == 0 && OwnerControlItem.panelEnabled()) {
                for (class_3222 player : server.method_3760().method_14571()) OwnerControlItem.giveIfNeeded(player);
            }
        });
        LOGGER.info("BranoTor {} loaded. Compatible optimization mods detected: {}", VERSION, CompatibilityManager.compactStatus());
    }

    /**
     * Does nothing before the config is loaded, when command logging is off, or for a null player.
     * Otherwise the raw command passes through CommandPrivacy.safeForLog before it is stored under
     * the player's profile name.
     */
    public static void recordCommand(class_3222 player, String rawCommand) {
        if (CONFIG == null || !CONFIG.logCommands) return;
        if (player == null) return;
        TELEMETRY.add(player.method_7334().name(), "CMD " + CommandPrivacy.safeForLog(rawCommand));
    }

    /**
     * Divides method_54834() by 1,000,000 to give milliseconds per tick, as the name states. For
     * example, 42,000,000 yields 42.0, the default maxMspt. A null server gives 0.0.
     */
    public static double getCurrentMspt(MinecraftServer server) {
        if (server == null) return 0.0D;
        return server.method_54834() / 1_000_000.0D;
    }
}
