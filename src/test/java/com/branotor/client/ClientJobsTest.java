/*
 * Drives BranoTor's client features end to end through Game: each test starts a fresh server,
 * connects the client at a chosen FPS, then presses keys, clicks screen buttons and advances
 * client ticks. It reads back the five game option values, the action bar, entity flags, static
 * boost and optimizer state, and saved config. Tick counts are picked just before and at the tick
 * where a change should fire, so each check pins down when it fires.
 */
package com.branotor.client;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.branotor.BranoTorMod;
import com.branotor.Game;
import com.branotor.owner.PlayerTelemetry;
import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    private static final class_310 MC = class_310.method_1551();
    private static final class_315 O = MC.field_1690;

    /**
     * Each call makes a new server with default config and a new non-operator player, so no test
     * sees another test's players.
     */
    private static ClientConfig connect(int fps) throws Exception {
        return Game.connect(Game.join(Game.server(), "client", false), fps);
    }

    /**
     * Matches by label prefix, so buttons whose label carries a state such as "FPS Boost: ON" are
     * still found; throws if no widget on the open screen matches.
     */
    private static class_4185 button(String label) {
        return (class_4185) MC.field_1755.method_25396().stream().filter(w -> w.method_25369().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /**
     * Five option values in a fixed order, compared against lists like (12, 12, 1.0, FANCY, ALL),
     * which are the values Game.connect sets.
     */
    private static List<Object> options() {
        return List.of(O.method_42503().method_41753(), O.method_42510().method_41753(), O.method_42517().method_41753(), O.method_42528().method_41753(), O.method_42475().method_41753());
    }

    private static List<String> bar() {
        return MC.field_1724.actionBar;
    }

    /**
     * Test entities differ only in x, so whether one is past the hide distance depends on x alone;
     * 10 counts as near and 40 as far in these tests.
     */
    private static <T extends class_1297> T at(T entity, double x) {
        entity.method_5814(x, 0, 0);
        MC.field_1687.method_53875(entity);
        return entity;
    }

    private static List<Boolean> hidden(List<class_1297> all) {
        return all.stream().map(class_1297::method_5767).toList();
    }

    @Test
    void fpsBoostButtonLowersButNeverRaisesOptionsAndRestoresPlayersOwn() throws Exception {
        connect(60);
        // The player's own values come first, and the first option at 4 is already below what
        // boost picks, so boost leaves it at 4 while lowering the others.
        O.method_42503().method_41748(4);
        O.method_42528().method_41748(class_4063.FAST);
        O.method_42475().method_41748(class_4066.DECREASED);
        Game.press(GLFW_KEY_O);
        class_4185 boost = button("FPS Boost");
        boost.method_25306();
        assertEquals(List.of(4, 5, 0.6, class_4063.OFF, class_4066.MINIMAL), options());
        assertEquals("FPS Boost: ON", boost.method_25369().getString());
        // Boost off restores the player's values; the first option is then raised to 10 while
        // boost is off. Ultra Low lowers it to 4 and gives 3 and 0.4 where the default preset gave
        // 5 and 0.6. The final restore must bring back 10, not the 4 from the first round.
        boost.method_25306();
        O.method_42503().method_41748(10);
        button("Ultra Low").method_25306();
        boost.method_25306();
        assertEquals(List.of(4, 3, 0.4, class_4063.OFF, class_4066.MINIMAL), options());
        boost.method_25306();
        assertEquals(List.of(10, 12, 1.0, class_4063.FAST, class_4066.DECREASED), options());
    }

    @Test
    void autoModeBoostsAfterFiveLowChecksInARowAndRestoresAfterTenHigh() throws Exception {
        // Low and high checks fall every 20 ticks: 80 ticks at 30 FPS make four low checks, the 60
        // FPS window breaks the run, and four more low ones are still one short.
        connect(30);
        Game.tickClient(80);
        MC.currentFps = 60;
        Game.tickClient(20);
        MC.currentFps = 30;
        Game.tickClient(80);
        assertFalse(ClientBoostState.enabled);
        Game.tickClient(20);
        assertTrue(ClientBoostState.enabled);
        MC.currentFps = 100;
        // At 100 FPS, 199 ticks give nine high checks and boost stays on; the 200th tick makes the
        // tenth.
        Game.tickClient(199);
        assertTrue(ClientBoostState.enabled);
        Game.tickClient(1);
        assertFalse(ClientBoostState.enabled);
    }

    @Test
    void keysCyclePresetsEmergencyHiderPanicAndOpenScreensOnlyInWorld() throws Exception {
        ClientConfig c = connect(60);
        // Each K press moves to the next quick preset and reports it; three presses starting from
        // the default end with the render limit at 8.
        Game.press(GLFW_KEY_K);
        assertTrue(bar().contains("[BranoTor] Quick preset: render 6"));
        Game.press(GLFW_KEY_K);
        Game.press(GLFW_KEY_K);
        assertEquals(8, c.maxRenderDistance);
        // J sets the emergency limits of 2, 2 and 0.25, turns boost on and switches auto mode off,
        // so auto mode cannot undo it.
        Game.press(GLFW_KEY_J);
        assertEquals(List.of(2, 2, 0.25), List.of(c.maxRenderDistance, c.maxSimulationDistance, c.maxEntityDistance));
        assertTrue(ClientBoostState.enabled && !c.autoMode);
        Game.press(GLFW_KEY_K);
        assertEquals(List.of(8, 5, 0.6, class_4063.OFF, class_4066.MINIMAL), options());
        Game.press(GLFW_KEY_I);
        assertTrue(c.entityHiderEnabled && bar().contains("[BranoTor] Entity Hider: ON"));
        // Panic restore turns boost and the entity hider off, puts back the options Game.connect
        // set, and saves the hider as off.
        Game.press(GLFW_KEY_H);
        assertFalse(ClientBoostState.enabled || c.entityHiderEnabled || c.boostEnabled);
        assertEquals(List.of(12, 12, 1.0, class_4063.FANCY, class_4066.ALL), options());
        assertTrue(bar().contains("[BranoTor] Panic Restore: boost OFF, entities restored"));
        assertFalse(ClientConfigManager.load().entityHiderEnabled);
        Game.press(GLFW_KEY_M);
        assertInstanceOf(ItemLagFeaturesScreen.class, MC.field_1755);
        Game.press(GLFW_KEY_P);
        assertInstanceOf(OwnerAuthScreen.class, MC.field_1755);
        // Once disconnected, the same keys leave no screen open.
        MC.disconnect();
        Game.press(GLFW_KEY_M);
        Game.press(GLFW_KEY_P);
        assertNull(MC.field_1755);
    }

    @Test
    void screenButtonsChangeAndSaveConfigAndDoneReturnsToParent() throws Exception {
        connect(60);
        Game.press(GLFW_KEY_O);
        class_437 main = MC.field_1755;
        // Preset Performance sets the render limit to 6 and Auto Mode switches auto mode off; the
        // next three buttons are on a submenu reached through "Player + Entity".
        button("Preset: Performance").method_25306();
        button("Auto Mode").method_25306();
        button("Player + Entity").method_25306();
        button("Player Only").method_25306();
        button("Hide Distance").method_25306();
        assertEquals("Hide Distance: 48 blocks", button("Hide Distance").method_25369().getString());
        button("Done").method_25306();
        assertSame(main, MC.field_1755);
        button("Item + Mace").method_25306();
        button("Smart Lag Fixer").method_25306();
        button("Lag Fix Below").method_25306();
        button("Done").method_25306();
        assertSame(main, MC.field_1755);
        button("Done").method_25306();
        assertNull(MC.field_1755);
        // The reloaded file proves each click was saved, not only kept in memory.
        ClientConfig k = ClientConfigManager.load();
        assertEquals(List.of(6, false, true, 48, false, 45), List.of(k.maxRenderDistance, k.autoMode, k.playerOnlyMode, k.entityHideBeyondBlocks, k.smartLagFixerEnabled, k.lagFixerActivateBelowFps));
    }

    @Test
    void entityHiderHidesByDistanceTypeAndModeRestoringOnlyWhatItHid() throws Exception {
        ClientConfig c = connect(60);
        // Index 1 is the only near entity and index 4 is a player; the types at indexes 2, 3 and 4
        // stay visible in the default mode.
        List<class_1297> all = List.of(at(new class_1588(), 40), at(new class_1588(), 10), at(new class_1429(), 40),
                at(new class_1542(), 40), at(new class_1657(new GameProfile(UUID.randomUUID(), "other")), 40), at(new class_1588(), 40));
        // Index 5 is hidden before the hider runs, so it must stay hidden when the hider turns
        // off.
        all.get(5).method_5648(true);
        Game.press(GLFW_KEY_I);
        Game.tickClient(5);
        assertEquals(List.of(true, false, false, true, false, true), hidden(all));
        // Turning the hider off shows only what it hid itself.
        Game.press(GLFW_KEY_I);
        assertEquals(List.of(false, false, false, false, false, true), hidden(all));
        // Player-only mode hides every other entity, including the near one and types the default
        // mode skips, but not the player at index 4.
        c.playerOnlyMode = true;
        Game.tickClient(5);
        assertEquals(List.of(true, true, true, true, false, true), hidden(all));
        c.playerOnlyMode = false;
        // The auto hider at 30 FPS gives the same result as the manual hider in the default mode.
        c.autoEntityHider = true;
        MC.currentFps = 30;
        Game.tickClient(5);
        assertEquals(List.of(true, false, false, true, false, true), hidden(all));
    }

    @Test
    void heldItemsSetOptimizerFlagsAndLagFixerUndoesOnlyItsOwnBoost() throws Exception {
        ClientConfig c = connect(60);
        // Auto mode is off so that any boost comes only from the lag fixer or the player.
        c.autoMode = false;
        class_1297 mob = at(new class_1588(), 28);
        MC.field_1724.method_6122(class_1268.field_5808, new class_1799(class_1802.field_49814));
        Game.tickClient(5);
        assertTrue(ItemOptimizerState.maceActive && ItemOptimizerState.heldItemActive && mob.method_5767());
        // At 35 FPS the lag fixer starts on the 55th tick and does not turn boost on by itself.
        MC.currentFps = 35;
        Game.tickClient(54);
        assertFalse(ItemOptimizerState.lagFixActive);
        Game.tickClient(1);
        assertTrue(ItemOptimizerState.lagFixActive && !ClientBoostState.enabled);
        // At 20 FPS the emergency step turns boost on; back at 100 FPS it undoes both the fix and
        // the boost it added.
        MC.currentFps = 20;
        Game.tickClient(60);
        assertTrue(ItemOptimizerState.emergencyActive && ClientBoostState.enabled);
        MC.currentFps = 100;
        Game.tickClient(160);
        assertFalse(ItemOptimizerState.lagFixActive || ClientBoostState.enabled);
        // Here the player turned boost on with J, so recovery ends the lag fix but leaves the
        // player's boost on.
        Game.press(GLFW_KEY_J);
        MC.currentFps = 20;
        Game.tickClient(60);
        assertTrue(ItemOptimizerState.emergencyActive);
        MC.currentFps = 100;
        Game.tickClient(160);
        assertTrue(!ItemOptimizerState.lagFixActive && ClientBoostState.enabled);
        // After a panic restore the emergency step can still turn boost on again.
        Game.press(GLFW_KEY_H);
        MC.currentFps = 20;
        Game.tickClient(60);
        assertTrue(ItemOptimizerState.emergencyActive && ClientBoostState.enabled);
        // Disconnecting turns boost off in both the shared state and the config.
        MC.disconnect();
        assertFalse(ClientBoostState.enabled || c.boostEnabled);
    }

    @Test
    void hudLowFpsWarningAndStatusPacketRunOnTheirTickCycles() throws Exception {
        class_3222 sp = Game.join(Game.server(), "hud", false);
        ClientConfig c = Game.connect(sp, 70);
        c.fpsHudEnabled = true;
        Game.press(GLFW_KEY_J);
        // The press already ran one tick, so tick 20 draws the HUD line; index 0 holds the
        // emergency message from J.
        Game.tickClient(19);
        assertEquals("[BranoTor] FPS 70 | Boost ON | Hidden 0", bar().get(1));
        Game.tickClient(30);
        MC.currentFps = 50;
        // By tick 99 the bar holds the J message and HUD lines from ticks 20, 40, 60 and 80, and
        // no status report has reached the server yet.
        Game.tickClient(49);
        assertEquals(5, bar().size());
        assertNull(BranoTorMod.TELEMETRY.get(sp.method_5667()));
        // Tick 100 adds a fifth HUD line and sends the first status report.
        Game.tickClient(1);
        assertEquals(6, bar().size());
        PlayerTelemetry t = BranoTorMod.TELEMETRY.get(sp.method_5667());
        // lastSeenMillis is copied from the record itself because its exact value cannot be known
        // ahead of time.
        assertEquals(new PlayerTelemetry("3.6.0", 50, 50, 70, 60, true, false, t.lastSeenMillis()), t);
        c.fpsHudEnabled = false;
        MC.currentFps = 20;
        bar().clear();
        // With the HUD off, the low-FPS warning also waits for tick 100 of its cycle.
        Game.tickClient(99);
        assertEquals(List.of(), bar());
        Game.tickClient(1);
        assertEquals(List.of("[BranoTor] Low FPS warning: 20 FPS. Try I for Entity Hider or J for Emergency FPS."), bar());
    }

    @Test
    void ownerScreenSendsTypedPasswordAndClosesButSendsNothingWhenEmpty() throws Exception {
        class_3222 owner = Game.join(Game.server(), "owner", true);
        Game.connect(owner, 60);
        Game.press(GLFW_KEY_P);
        class_437 screen = MC.field_1755;
        class_342 box = (class_342) screen.method_25396().get(0);
        int chat = owner.chat.size();
        // A blank entry neither closes the screen nor sends anything.
        box.method_1852("  ");
        button("Unlock").method_25306();
        assertSame(screen, MC.field_1755);
        assertEquals(chat, owner.chat.size());
        // Today's date as ddMMyyyy is the password these tests accept.
        box.method_1852(LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy")));
        button("Unlock").method_25306();
        assertNull(MC.field_1755);
        assertTrue(owner.chat.contains("[BranoTor] Owner Panel unlocked for 10 minutes."));
    }

    @Test
    void malformedClientConfigGivesDefaultsWrittenBack() throws Exception {
        var file = FabricLoader.getInstance().getConfigDir().resolve("branotor-client.json");
        Files.createDirectories(file.getParent());
        // Unparseable JSON gives defaults, and the file is written back with them, so it parses
        // afterwards.
        Files.writeString(file, "{ not json");
        assertEquals(8, ClientConfigManager.load().maxRenderDistance);
        assertEquals(45, new Gson().fromJson(Files.readString(file), ClientConfig.class).enableBelowFps);
    }
}
