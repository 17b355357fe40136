/*
 * Drives the performance modules through the stubbed server and checks what each one does on a
 * tick: history samples, chunk warmups ahead of players, entity and memory pressure guards, owner
 * alerts, warmup recovery, the failsafe and the compatibility summary. Every test begins with
 * server(), ticks it with Game.tickServer, and reads results from BranoTorMod's shared modules and
 * CONFIG. Counters such as warmups() and guardSkips() are read before a step and compared after
 * it, as deltas, and samples are read from the end of PerformanceHistory.
 */
package com.branotor.performance;

import static org.junit.jupiter.api.Assertions.*;

import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;
import com.branotor.ConfigManager;
import com.branotor.Game;
import com.branotor.owner.OwnerPanel;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1588;
import net.minecraft.class_1713;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class PerformanceModulesTest {
    /**
     * Sets the average tick time from milliseconds, so 80 becomes 80,000,000 ns, and sets the
     * memory guard threshold to 101 percent, above any usage the samples can show, so memory
     * pressure stays off unless a test lowers it.
     */
    private static MinecraftServer server(double mspt) {
        MinecraftServer s = Game.server();
        BranoTorMod.CONFIG.memoryGuardPercent = 101;
        s.averageNanosPerTick = (long) (mspt * 1_000_000);
        return s;
    }

    /**
     * Throws IndexOutOfBoundsException when no sample has been taken yet.
     */
    private static PerformanceHistory.Sample last() {
        var all = PerformanceHistory.samples();
        return all.get(all.size() - 1);
    }

    @Test
    void serverStatsFeedTheSampleTakenOnTick() {
        var s = server(80);
        BranoTorMod.CONFIG.performanceHistoryIntervalTicks = 1;
        Game.join(s, "A", false);
        Game.join(s, "B", false);
        for (int i = 0; i < 3; i++) s.method_30002().spawnEntity(new class_1588());
        Game.tickServer(s, 1);
        var x = last();
        // TPS is derived from tick time: 1000 / 80 ms = 12.5.
        assertEquals(12.5, x.tps());
        assertEquals(80.0, x.mspt());
        assertEquals(2, x.players());
        // The two players count as entities too: 2 players + 3 hostiles = 5.
        assertEquals(5, x.entities());
        assertTrue(x.memoryPercent() >= 0 && x.memoryPercent() <= 100);
    }

    @Test
    void chunkOptimizerLoadsAheadOnScanTicksWithinBudgetAndAutoGuardSkips() {
        var s = server(10);
        var c = BranoTorMod.CONFIG;
        c.serverScanIntervalTicks = 5;
        c.autoDisableChunkWarmupOnPressure = false;
        var w = s.method_30002();
        var a = Game.join(s, "A", false);
        var b = Game.join(s, "B", false);
        b.method_36456(90);
        long warm = BranoTorMod.PERFORMANCE.warmups();
        // With a scan every 5 ticks, nothing is warmed until the fifth tick.
        Game.tickServer(s, 4);
        assertFalse(w.method_8393(0, 3));
        Game.tickServer(s, 1);
        // At yaw 0 player A faces +Z, so three chunks ahead of chunk (0,0) is (0,3). Player B at
        // yaw 90 faces -X, giving (-3,0), which is left for the next scan, so only one warmup
        // happens per scan.
        assertTrue(w.method_8393(0, 3));
        assertFalse(w.method_8393(-3, 0));
        assertEquals(warm + 1, BranoTorMod.PERFORMANCE.warmups());
        Game.tickServer(s, 5);
        assertTrue(w.method_8393(-3, 0));
        assertEquals(warm + 2, BranoTorMod.PERFORMANCE.warmups());

        // Block 100 lies in chunk 100 >> 4 = 6, so the chunk ahead is (6,9).
        a.method_5814(100, 64, 100);
        long skips = BranoTorMod.PERFORMANCE.guardSkips();
        // At 50 ms per tick the scan is skipped and counted, even though auto-disable was turned
        // off above.
        s.averageNanosPerTick = 50_000_000;
        Game.tickServer(s, 5);
        assertEquals(skips + 1, BranoTorMod.PERFORMANCE.guardSkips());
        assertFalse(w.method_8393(6, 9));
    }

    @Test
    void guardsReportPressureOnlyOverThresholdAndWhileOn() {
        var s = server(10);
        var c = BranoTorMod.CONFIG;
        c.entityPressureThreshold = 2;
        Game.join(s, "A", false);
        s.method_30002().spawnEntity(new class_1588());
        // One player plus one hostile makes 2 entities, which is not over the threshold of 2.
        // After the second spawn there are 3.
        Game.tickServer(s, 1);
        assertFalse(BranoTorMod.ENTITY_GUARD.underPressure());
        s.method_30002().spawnEntity(new class_1588());
        c.memoryGuardPercent = 0;
        Game.tickServer(s, 1);
        assertTrue(BranoTorMod.ENTITY_GUARD.underPressure());
        assertTrue(BranoTorMod.MEMORY_GUARD.underPressure());
        c.entityPressureGuard = false;
        c.memoryGuard = false;
        // Turning a guard off clears its pressure at once, with no tick in between.
        assertFalse(BranoTorMod.ENTITY_GUARD.underPressure());
        assertFalse(BranoTorMod.MEMORY_GUARD.underPressure());
        Game.tickServer(s, 1);
    }

    @Test
    void historySamplesEveryIntervalWhileOnAndStaysBounded() {
        var s = server(10);
        var c = BranoTorMod.CONFIG;
        c.performanceHistoryIntervalTicks = 2;
        // With an interval of 2, only every second tick is sampled, so the last two samples carry
        // 2 and 4 ms, not 3 and 4.
        for (int i = 1; i <= 4; i++) {
            s.averageNanosPerTick = i * 1_000_000L;
            Game.tickServer(s, 1);
        }
        var all = PerformanceHistory.samples();
        assertEquals(2.0, all.get(all.size() - 2).mspt());
        assertEquals(4.0, all.get(all.size() - 1).mspt());
        c.performanceHistory = false;
        s.averageNanosPerTick = 9_000_000;
        // While history is off, these ticks at 9 ms add no sample.
        Game.tickServer(s, 4);
        assertEquals(4.0, last().mspt());
        c.performanceHistory = true;
        c.performanceHistoryIntervalTicks = 1;
        // 361 samples at an interval of 1 leave exactly 360, so the oldest one is dropped.
        Game.tickServer(s, 361);
        assertEquals(360, PerformanceHistory.samples().size());
    }

    @Test
    void alertsReachOnlineOwnersOncePerCooldown() {
        // At 100 ms per tick TPS is 10, which is low enough to alert.
        var s = server(100);
        var c = BranoTorMod.CONFIG;
        c.alertCooldownSeconds = 0;
        var owner = Game.join(s, "Owner", true);
        var guest = Game.join(s, "Guest", false);
        // This first tick may send join and alert lines, so both chat logs are cleared before the
        // alert that is counted.
        Game.tickServer(s, 1);
        owner.chat.clear();
        guest.chat.clear();
        Game.tickServer(s, 1);
        assertEquals(1, owner.chat.size());
        assertTrue(owner.chat.get(0).startsWith("[BranoTor] Low TPS: 10"));
        assertTrue(guest.chat.isEmpty());
        c.alertCooldownSeconds = 60;
        // With a 60 s cooldown, this low-TPS tick sends no second alert, and at 10 ms nothing is
        // due either.
        Game.tickServer(s, 1);
        s.averageNanosPerTick = 10_000_000;
        Game.tickServer(s, 1);
        assertEquals(1, owner.chat.size());

        // A random name keeps join or leave cooldowns from earlier runs from hiding these
        // messages.
        String name = "P" + UUID.randomUUID().toString().substring(0, 8);
        var p = Game.join(s, name, false);
        Game.tickServer(s, 1);
        s.method_3760().method_14611(p);
        Game.tickServer(s, 1);
        Game.join(s, name, false);
        Game.tickServer(s, 1);
        // The rejoin falls within the cooldown, so the owner sees only one "joined" line and one
        // "left" line.
        assertEquals(List.of("[BranoTor] " + name + " joined", "[BranoTor] " + name + " left"), owner.chat.subList(1, owner.chat.size()));
    }

    @Test
    void warmupRecoveryPausesOptimizerUnderPressureWithoutSavingOrOverridingOwnersSetting() {
        var s = server(10);
        var c = BranoTorMod.CONFIG;
        var recovery = BranoTorMod.WARMUP_RECOVERY;
        c.warmupRecoverySeconds = 0;
        c.serverScanIntervalTicks = 1;
        c.dailyPasswordEnabled = false;
        var owner = Game.join(s, "O", true);
        c.autoDisableChunkWarmupOnPressure = false;
        s.averageNanosPerTick = 50_000_000;
        // Pressure alone does not pause the optimizer while auto-disable is off.
        Game.tickServer(s, 1);
        assertFalse(recovery.paused());
        c.autoDisableChunkWarmupOnPressure = true;
        Game.tickServer(s, 1);
        assertTrue(recovery.paused());
        OwnerPanel.open(owner);
        for (int i = 0; i < 2; i++) owner.field_7512.method_7593(49, 0, class_1713.field_7790, owner);
        // The config loaded from disk still has chunk warmup on after the pause and the two clicks
        // on panel slot 49.
        assertTrue(ConfigManager.load().serverChunkWarmup);
        s.averageNanosPerTick = 10_000_000;
        c.warmupRecoverySeconds = 30;
        // Tick time is back to normal, but a 30 s recovery wait keeps the optimizer paused. With 0
        // s and adaptive recovery off, it stays paused too.
        Game.tickServer(s, 1);
        assertTrue(recovery.paused());
        c.warmupRecoverySeconds = 0;
        c.adaptiveWarmupRecovery = false;
        Game.tickServer(s, 1);
        assertTrue(recovery.paused());
        c.adaptiveWarmupRecovery = true;
        Game.tickServer(s, 1);
        assertFalse(recovery.paused());

        c.memoryGuardPercent = 0;
        Game.tickServer(s, 1);
        long warm = BranoTorMod.PERFORMANCE.warmups();
        // Memory pressure at 0 percent blocks the warmup for the owner's new chunk.
        owner.method_5814(500, 64, 500);
        Game.tickServer(s, 1);
        assertEquals(warm, BranoTorMod.PERFORMANCE.warmups());
        // Switching warmup off and back on, with memory pressure gone, lets exactly one warmup
        // through.
        c.serverChunkWarmup = false;
        Game.tickServer(s, 1);
        c.serverChunkWarmup = true;
        c.memoryGuardPercent = 101;
        Game.tickServer(s, 1);
        assertEquals(warm + 1, BranoTorMod.PERFORMANCE.warmups());
        // Writes a default config back over the file saved through the panel, so later loads start
        // from defaults.
        ConfigManager.save(new BranoTorConfig());
    }

    @Test
    void failsafeKeepsLaterModulesRunningAndOffLetsTheErrorThrough() {
        var s = server(7.25);
        var c = BranoTorMod.CONFIG;
        c.serverScanIntervalTicks = 1;
        c.performanceHistoryIntervalTicks = 1;
        // A player built with a null first argument is added straight to the player list, so some
        // module throws a NullPointerException on it.
        s.method_3760().method_14571().add(new class_3222(null, new GameProfile(UUID.randomUUID(), "Ghost")));
        Game.tickServer(s, 1);
        // With the failsafe on, the tick still reaches history, which records 7.25 ms.
        assertEquals(7.25, last().mspt());
        c.failsafeEnabled = false;
        assertThrows(NullPointerException.class, () -> Game.tickServer(s, 1));
    }

    @Test
    void compactStatusListsLoadedKnownModsOrNone() {
        Game.server();
        assertEquals("none", CompatibilityManager.compactStatus());
        List<String> mods = List.of("c2me", "lithium", "other");
        // The mods are removed before the assertion, so a failing check cannot leave them loaded
        // for other tests.
        FabricLoader.getInstance().loadedMods.addAll(mods);
        String status = CompatibilityManager.compactStatus();
        FabricLoader.getInstance().loadedMods.removeAll(mods);
        // The unknown "other" id is left out, and Lithium is listed before C2ME even though c2me
        // was added first.
        assertEquals("Lithium, C2ME", status);
    }

    @Test
    void ownerJoinGetsHealthSummary() {
        var s = server(10);
        BranoTorMod.CONFIG.memoryGuardPercent = 0;
        // The 0 percent memory threshold makes memory pressure HIGH in the owner's summary.
        Game.tickServer(s, 1);
        var guest = Game.join(s, "Guest", false);
        var owner = Game.join(s, "Owner", true);
        assertFalse(guest.chat.contains("[BranoTor] Server health"));
        assertEquals("[BranoTor] Server health", owner.chat.get(0));
        // At 10 ms, 1000 / 10 = 100, which is shown as 20, so TPS is capped there.
        assertTrue(owner.chat.get(1).startsWith("TPS: 20"));
        // The guest and the owner are the only two entities.
        assertEquals("Players: 2 | Entities: 2", owner.chat.get(2));
        assertEquals("Pressure: entities NORMAL, memory HIGH", owner.chat.get(4));
        BranoTorMod.CONFIG.memoryGuardPercent = 101;
        Game.tickServer(s, 1);
        BranoTorMod.CONFIG.ownerJoinSummary = false;
        assertFalse(Game.join(s, "Owner2", true).chat.contains("[BranoTor] Server health"));
    }
}
