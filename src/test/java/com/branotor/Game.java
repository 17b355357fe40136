package com.branotor;

import com.branotor.client.BranoTorClient;
import com.branotor.client.ClientBoostState;
import com.branotor.client.ClientConfig;
import com.branotor.client.ClientEntityVisibilityManager;
import com.branotor.client.ClientFpsStats;
import com.branotor.client.ClientPerformanceController;
import com.branotor.client.ItemLagOptimizerController;
import com.branotor.performance.AdaptiveWarmupRecovery;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * The game's part for tests: BranoTor's entrypoints are called once per test JVM, as the game calls them, and
 * each test gets a fresh server, default configs and a client in a new world.
 */
public final class Game {
    /**
     * Stays null until the first server() call, and it marks that the entrypoints have run, so
     * they run once per JVM.
     */
    private static BranoTorClient client;

    private Game() {
    }

    /** Starts BranoTor if needed and resets the server config and warmup pause; returns a new, empty server. */
    public static MinecraftServer server() {
        if (client == null) {
            new BranoTorMod().onInitialize();
            client = new BranoTorClient();
            client.onInitializeClient();
        }
        // A fresh config for each test, so one test's changes never carry into the next.
        BranoTorMod.CONFIG = new BranoTorConfig();
        try {
            // As after a restart, warmup recovery starts unpaused.
            Field paused = AdaptiveWarmupRecovery.class.getDeclaredField("paused");
            paused.setAccessible(true);
            // The field is private, so it is set by reflection. If it is renamed, every test fails
            // here with IllegalStateException.
            paused.setBoolean(BranoTorMod.WARMUP_RECOVERY, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new MinecraftServer();
    }

    /** A player who joins the server, an operator when op is true. */
    public static class_3222 join(MinecraftServer server, String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        // Operator status is granted before the player connects, so the join handling already sees
        // an operator.
        if (op) server.method_3760().method_14582(profile);
        class_3222 player = new class_3222(server.method_30002(), profile);
        server.method_3760().connect(player);
        return player;
    }

    public static void tickServer(MinecraftServer server, int ticks) {
        // One call per server tick.
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    /**
     * Connects the MinecraftClient to the server as the given player, in a new world, with default client settings
     * and game options; returns the client's config object, the one BranoTorClient's handlers use.
     */
    public static ClientConfig connect(class_3222 serverPlayer, int fps) throws ReflectiveOperationException {
        class_310 mc = class_310.method_1551();
        // Ends any earlier test's session first, so the client starts over.
        if (mc.method_1562() != null) mc.disconnect();
        // BranoTorClient's handlers read these private fields. Replacing them gives each test
        // fresh state without running onInitializeClient again.
        ClientConfig config = new ClientConfig();
        set("config", config);
        set("controller", new ClientPerformanceController());
        set("entityVisibility", new ClientEntityVisibilityManager());
        set("itemLagOptimizer", new ItemLagOptimizerController());
        // Static state shared by all tests, so it is reset by hand.
        ClientBoostState.enabled = false;
        ClientBoostState.lastFps = 0;
        ClientFpsStats.reset();
        // Fixed starting options 12, 12, 1.0, FANCY, ALL. Tests compare against these after a
        // restore.
        mc.field_1690.method_42503().method_41748(12);
        mc.field_1690.method_42510().method_41748(12);
        mc.field_1690.method_42517().method_41748(1.0D);
        mc.field_1690.method_42528().method_41748(class_4063.FANCY);
        mc.field_1690.method_42475().method_41748(class_4066.ALL);
        // The FPS the client reports. Tests change it to drive the FPS logic.
        mc.currentFps = fps;
        mc.joinWorld(new class_634(serverPlayer), new class_638(), new class_746(serverPlayer.method_7334()));
        return config;
    }

    public static void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) class_310.method_1551().method_1574();
    }

    /** Presses a key (a GLFW key code) and runs one client tick. */
    public static void press(int key) {
        // This only registers the press. The tick after it lets the handlers act on it.
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(key));
        tickClient(1);
    }

    private static void set(String field, Object value) throws ReflectiveOperationException {
        Field f = BranoTorClient.class.getDeclaredField(field);
        f.setAccessible(true);
        // Sets the field on the client created in server(), so server() must run first, or f.set
        // throws on a null client.
        f.set(client, value);
    }
}
