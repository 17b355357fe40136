/*
 * Checks the owner's chest menus on a test server: each test joins an operator, usually turns the
 * daily password off, and opens a panel directly or through the item-use callback. It then clicks
 * slots and reads item names by slot index. slot and click act on whatever menu the player has
 * open, so a click can swap the menu and later reads see the new one. Toggles write the shared
 * config file, so tests that change it save a default BranoTorConfig at the end.
 */
package com.branotor.owner;

import static org.junit.jupiter.api.Assertions.*;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;
import com.branotor.ConfigManager;
import com.branotor.Game;
import com.branotor.performance.PerformanceHistory;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class OwnerPanelsTest {
    /**
     * Fails with ClassCastException if the open menu is not a class_1707.
     */
    static String slot(class_3222 p, int i) {
        return ((class_1707) p.field_7512).method_7629().method_5438(i).method_7964().getString();
    }

    static void click(class_3222 p, int i) {
        p.field_7512.method_7593(i, 0, class_1713.field_7790, p);
    }

    /**
     * Random names keep players apart in the shared telemetry and owner log across tests.
     */
    static String name() {
        return "P" + UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    void clientReportShowsInPanelRowDetailAndFileUntilPlayerLeaves() throws Exception {
        MinecraftServer server = Game.server();
        BranoTorMod.CONFIG.dailyPasswordEnabled = false;
        class_3222 owner = Game.join(server, name(), true);
        String bob = name();
        class_3222 p = Game.join(server, bob, false);
        Game.connect(p, 90);
        // 200 client ticks give the client time to send its periodic status report.
        Game.tickClient(200);
        UseItemCallback.EVENT.invoker().interact(owner, owner.method_51469(), class_1268.field_5808);
        assertEquals("Using BranoTor: 1", slot(owner, 1));
        // Slot 9 is the owner's row, with no mod; slot 10 is bob's row with his reported figures.
        assertTrue(slot(owner, 9).endsWith(" • Mod: NO"));
        assertTrue(slot(owner, 10).matches(bob + " • FPS \\d+ • AVG \\d+ • Boost OFF"), slot(owner, 10));
        assertTrue(slot(owner, 27).matches("\\[\\d\\d:\\d\\d:\\d\\d] " + bob + " • BranoTor client connected • v3.6.0"), slot(owner, 27));
        // Clicking a player row replaces the menu with that player's detail view.
        click(owner, 10);
        assertEquals("Player: " + bob + "BranoTor v3.6.0", slot(owner, 0) + slot(owner, 1));
        assertEquals("Auto mode: ON", slot(owner, 7));
        assertEquals("Last report: 0s ago", slot(owner, 8));
        // Removing the player drops his telemetry but leaves his lines in the owner log file.
        server.method_3760().method_14611(p);
        assertNull(BranoTorMod.TELEMETRY.get(p.method_5667()));
        List<String> lines = Files.readAllLines(FabricLoader.getInstance().getGameDir().resolve("logs/branotor-owner.log"))
                .stream().filter(l -> l.contains(bob)).toList();
        // Only the first and last of bob's three log lines are checked here: the join and the
        // disconnect.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d] " + bob + " • Joined server"), lines.get(0));
        assertTrue(lines.get(2).endsWith(bob + " • Disconnected"));
    }

    @Test
    void ownerPanelSlotsPageToggleSaveRefreshAndOpenEachMenuWithBack() {
        MinecraftServer server = Game.server();
        BranoTorMod.CONFIG.dailyPasswordEnabled = false;
        String me = name();
        class_3222 owner = Game.join(server, me, true);
        String last = "";
        // Eighteen players plus the owner make 19 rows, more than one page holds.
        for (int i = 0; i < 18; i++) Game.join(server, last = name(), false);
        OwnerPanel.open(owner);
        // Slot 45 on the first page keeps the owner's row first; two clicks on 52 reach a page
        // whose only row is the last player, leaving slot 10 empty.
        click(owner, 45);
        assertEquals(me + " • Mod: NO", slot(owner, 9));
        click(owner, 52);
        click(owner, 52);
        assertEquals(last + " • Mod: NO", slot(owner, 9));
        assertEquals("Air", slot(owner, 10));
        click(owner, 45);
        assertTrue(slot(owner, 9).startsWith(me));
        // Each toggle is read back from the saved file, not from memory.
        click(owner, 47);
        assertFalse(ConfigManager.load().serverChunkWarmup);
        click(owner, 49);
        assertFalse(ConfigManager.load().serverAutoGuard);
        click(owner, 50);
        assertFalse(ConfigManager.load().logCommands);
        assertEquals(List.of("Chunk Optimizer: OFF", "AutoGuard: OFF", "Command Logs: OFF"), List.of(slot(owner, 47), slot(owner, 49), slot(owner, 50)));
        // The online count stays at 19 until slot 48 redraws the panel.
        Game.join(server, name(), false);
        assertEquals("Online: 19", slot(owner, 0));
        click(owner, 48);
        assertEquals("Online: 20", slot(owner, 0));
        // Each pair is a menu's opening slot and its back slot; back must return to the main
        // panel, whose slot 7 is Analytics.
        int[][] menus = {{7, 26}, {9, 26}, {43, 26}, {44, 26}, {8, 22}};
        String[] first = {"Samples: .*|No samples yet", "Player: " + me, "\\[.*|No commands logged", "TPS: .*", "Chunk Optimizer: OFF"};
        for (int i = 0; i < menus.length; i++) {
            click(owner, menus[i][0]);
            assertTrue(slot(owner, 0).matches(first[i]), slot(owner, 0));
            // The second entry is the owner's own detail view, and the owner has no client
            // connected.
            if (i == 1) assertEquals("Does not use BranoTor", slot(owner, 1));
            click(owner, menus[i][1]);
            assertEquals("Analytics", slot(owner, 7));
        }
        click(owner, 53);
        assertNull(owner.field_7512);
        ConfigManager.save(new BranoTorConfig());
    }

    @Test
    void analyticsCommandLogsSettingsAndPerformanceShowAndCycle() {
        MinecraftServer server = Game.server();
        BranoTorMod.CONFIG.dailyPasswordEnabled = false;
        // An interval of 1 samples on every server tick.
        BranoTorMod.CONFIG.performanceHistoryIntervalTicks = 1;
        class_3222 owner = Game.join(server, name(), true);
        server.averageNanosPerTick = 90_000_000L;
        Game.tickServer(server, 1);
        server.averageNanosPerTick = 60_000_000L;
        Game.tickServer(server, 1);
        List<PerformanceHistory.Sample> s = PerformanceHistory.samples();
        AnalyticsPanel.open(owner);
        // Expected values come from the shared history because samples from earlier tests may
        // still be in it.
        assertEquals("Samples: " + s.size(), slot(owner, 0));
        assertEquals(String.format("MSPT peak: %.2f", s.stream().mapToDouble(PerformanceHistory.Sample::mspt).max().getAsDouble()), slot(owner, 4));
        BranoTorMod.recordCommand(owner, "time set day");
        // A join is not a command, so the command log still starts with the recorded command.
        Game.join(server, name(), false);
        CommandLogPanel.open(owner);
        assertTrue(slot(owner, 0).endsWith(owner.method_7334().name() + " • time set day"), slot(owner, 0));
        OwnerSettingsPanel.open(owner);
        // Slot 2 changes the MSPT limit, and the change is saved at once.
        click(owner, 2);
        assertEquals("MSPT limit: 47", slot(owner, 2));
        assertEquals(47.0, ConfigManager.load().maxMspt);
        PerformancePanel.open(owner);
        assertEquals("MSPT: 60.00", slot(owner, 1));
        server.averageNanosPerTick = 30_000_000L;
        // Slot 22 redraws with the MSPT current at that moment.
        click(owner, 22);
        assertEquals("MSPT: 30.00", slot(owner, 1));
        ConfigManager.save(new BranoTorConfig());
    }

    @Test
    void nonOwnerOrLockedOwnerGetsNoMenuAndClicksDoNothing() {
        MinecraftServer server = Game.server();
        // Game.server resets the config, so the daily password is on and the owner starts locked.
        class_3222 owner = Game.join(server, name(), true);
        class_3222 guest = Game.join(server, name(), false);
        UseItemCallback.EVENT.invoker().interact(owner, owner.method_51469(), class_1268.field_5808);
        assertNull(owner.field_7512);
        OwnerPanel.open(guest);
        AnalyticsPanel.open(guest);
        OwnerSettingsPanel.open(owner);
        PerformancePanel.open(owner);
        assertNull(guest.field_7512);
        assertNull(owner.field_7512);
        BranoTorMod.CONFIG.dailyPasswordEnabled = false;
        OwnerPanel.open(owner);
        // A click made by another player must not toggle anything in the owner's menu.
        owner.field_7512.method_7593(47, 0, class_1713.field_7790, guest);
        assertTrue(BranoTorMod.CONFIG.serverChunkWarmup);
        for (Runnable open : new Runnable[] {() -> OwnerPanel.open(owner), () -> AnalyticsPanel.open(owner), () -> OwnerSettingsPanel.open(owner), () -> PerformancePanel.open(owner)}) {
            BranoTorMod.CONFIG.dailyPasswordEnabled = false;
            open.run();
            class_1703 menu = owner.field_7512;
            // Locking again after the menu is open makes every later click do nothing.
            BranoTorMod.CONFIG.dailyPasswordEnabled = true;
            for (int i : new int[] {0, 7, 22, 26, 47, 53}) click(owner, i);
            assertSame(menu, owner.field_7512);
        }
        assertTrue(BranoTorMod.CONFIG.serverChunkWarmup);
    }
}
