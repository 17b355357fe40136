/*
 * Shows the owner a six-row, 54-slot control menu with live server figures, a paged list of online
 * players, recent owner log entries and buttons. open checks that the panel is enabled and that
 * the player is the owner and unlocked before building a PanelMenu at page 0. Each PanelMenu keeps
 * its own 54-slot inventory and page number, and rebuild clears and refills every slot from fresh
 * server, telemetry and config data. Clicks are authorized again, then either hand off to another
 * owner panel, flip a shared config flag and save it, or change page, and then rebuild.
 */
package com.branotor.owner;

import com.branotor.ConfigManager;
import com.branotor.BranoTorMod;
import com.branotor.performance.ServerStats;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_9334;

/**
 * Static entry point only; the private constructor keeps it from being instantiated.
 */
public final class OwnerPanel {
    private OwnerPanel() {}

    /**
     * Opens the main panel, or does nothing if any of the three checks fails; the menu factory
     * ignores its player argument and binds the owner passed here.
     */
    public static void open(class_3222 owner) {
        // Defensive server-side gate. Even if a custom client or exploit opens the menu,
        // every slot action below checks owner + passkey again before doing anything.
        if (!OwnerControlItem.panelEnabled()
                || !OwnerControlItem.isOwner(owner)
                || !OwnerAuthManager.isUnlocked(owner)) {
            return;
        }

        owner.method_17355(new class_747((id, inv, p) -> new PanelMenu(id, inv, owner, 0), class_2561.method_43470("BranoTor • Owner Panel")));
    }

    /**
     * Owner-only menu whose slots are filled entirely by rebuild; the acting player is compared by
     * reference against the owner captured at construction.
     */
    private static final class PanelMenu extends class_1707 {
        private final class_3222 owner;
        private final class_1277 gui;
        /**
         * Zero-based page of 18 players; only the Previous and Next buttons change it, and they
         * keep it within 0..maxPage.
         */
        private int page;

        /**
         * The backing inventory has 54 slots, matching the 6 rows of 9 passed to the super
         * constructor.
         */
        PanelMenu(int id, class_1661 inv, class_3222 owner, int page) {
            this(id, inv, owner, page, new class_1277(54));
        }

        private PanelMenu(int id, class_1661 inv, class_3222 owner, int page, class_1277 gui) {
            super(class_3917.field_17327, id, inv, gui, 6);
            this.owner = owner;
            this.gui = gui;
            this.page = page;
            // Fill the slots before the menu is first shown.
            rebuild();
        }

        /**
         * Builds a one-item stack whose custom name is the given plain text, used as a labelled
         * button or readout.
         */
        private class_1799 named(class_1792 item, String name) {
            class_1799 stack = new class_1799(item);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
            return stack;
        }

        private void rebuild() {
            // Clear every slot first, so entries from a longer previous page or log list do not
            // remain visible.
            for (int i = 0; i < 54; i++) gui.method_5447(i, class_1799.field_8037);
            // The player list is fetched again on each rebuild, so page contents follow the
            // server's current list order.
            List<class_3222> players = owner.method_51469().method_8503().method_3760().method_14571();
            int modded = 0;
            // Counts only players whose telemetry is under 15 seconds old.
            for (class_3222 p : players) if (BranoTorMod.TELEMETRY.usesMod(p.method_5667())) modded++;

            gui.method_5447(0, named(class_1802.field_8575, "Online: " + players.size()));
            gui.method_5447(1, named(class_1802.field_8687, "Using BranoTor: " + modded));
            gui.method_5447(2, named(class_1802.field_8557, "TPS: " + String.format("%.2f", ServerStats.approximateTps(owner.method_51469().method_8503()))));
            gui.method_5447(3, named(class_1802.field_8530, "MSPT: " + String.format("%.2f", BranoTorMod.getCurrentMspt(owner.method_51469().method_8503()))));
            gui.method_5447(4, named(class_1802.field_8619, "Warmups: " + BranoTorMod.PERFORMANCE.warmups()));
            gui.method_5447(5, named(class_1802.field_8255, "Guard skips: " + BranoTorMod.PERFORMANCE.guardSkips()));
            gui.method_5447(6, named(class_1802.field_8857, "RAM: " + ServerStats.usedMemoryMb() + " / " + ServerStats.maxMemoryMb() + " MB"));
            gui.method_5447(7, named(class_1802.field_27070, "Analytics"));
            gui.method_5447(8, named(class_1802.field_8619, "Settings"));
            gui.method_5447(43, named(class_1802.field_8674, "Command Logs"));
            gui.method_5447(44, named(class_1802.field_8557, "Performance"));

            // Example: page 1 with 25 players gives start 18, so i runs 0..6 and fills slots 9..15
            // with players 18..24.
            int start = page * 18;
            for (int i = 0; i < 18 && start + i < players.size(); i++) {
                class_3222 p = players.get(start + i);
                PlayerTelemetry d = BranoTorMod.TELEMETRY.get(p.method_5667());
                // Players with no telemetry, or only stale telemetry, are shown as not using the
                // mod even if an old record exists.
                String row = d == null || !BranoTorMod.TELEMETRY.usesMod(p.method_5667())
                        ? p.method_7334().name() + " • Mod: NO"
                        : p.method_7334().name() + " • FPS " + d.fps() + " • AVG " + d.avgFps() + " • Boost " + (d.boostEnabled() ? "ON" : "OFF");
                gui.method_5447(9 + i, named(class_1802.field_8407, row));
            }

            // Log rows fill slots 27..42 so the buttons at 43 and 44 stay visible.
            List<OwnerLog> logs = BranoTorMod.TELEMETRY.recent(16);
            for (int i = 0; i < logs.size(); i++) {
                OwnerLog log = logs.get(i);
                gui.method_5447(27 + i, named(class_1802.field_8674, "[" + log.time() + "] " + log.player() + " • " + log.event()));
            }

            gui.method_5447(45, named(class_1802.field_8107, "Previous Page"));
            gui.method_5447(47, named(BranoTorMod.CONFIG.serverChunkWarmup ? class_1802.field_8131 : class_1802.field_8298, "Chunk Optimizer: " + (BranoTorMod.CONFIG.serverChunkWarmup ? "ON" : "OFF")));
            gui.method_5447(48, named(class_1802.field_8251, "Refresh"));
            gui.method_5447(49, named(BranoTorMod.CONFIG.serverAutoGuard ? class_1802.field_8255 : class_1802.field_8077, "AutoGuard: " + (BranoTorMod.CONFIG.serverAutoGuard ? "ON" : "OFF")));
            gui.method_5447(50, named(class_1802.field_8106, "Command Logs: " + (BranoTorMod.CONFIG.logCommands ? "ON" : "OFF")));
            gui.method_5447(52, named(class_1802.field_8107, "Next Page"));
            gui.method_5447(53, named(class_1802.field_8077, "Close"));
            method_7623();
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
            // Server-side authorization check. This is not cosmetic UI protection.
            if (player != owner || !OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
            // Ignores any slot id outside the panel's own 0..53 range.
            if (slotId < 0 || slotId >= 54) return;
            List<class_3222> players = owner.method_51469().method_8503().method_3760().method_14571();
            // Integer division: 0 or 18 players give maxPage 0, 19 players give 1, and 0 players
            // give (-1)/18 = 0.
            int maxPage = Math.max(0, (players.size() - 1) / 18);
            if (slotId >= 9 && slotId <= 26) {
                // The index is computed against the current player list, which can differ from the
                // one shown at the last rebuild; the bounds check below covers a list that has
                // shrunk.
                int index = page * 18 + (slotId - 9);
                if (index < players.size()) {
                    class_3222 target = players.get(index);
                    // Close this menu before opening the detail panel for the chosen player.
                    owner.method_7346();
                    PlayerDetailPanel.open(owner, target);
                }
                return;
            }
            if (slotId == 7) { owner.method_7346(); AnalyticsPanel.open(owner); return; }
            if (slotId == 8) { owner.method_7346(); OwnerSettingsPanel.open(owner); return; }
            if (slotId == 43) { owner.method_7346(); CommandLogPanel.open(owner); return; }
            if (slotId == 44) { owner.method_7346(); PerformancePanel.open(owner); return; }
            // Each toggle flips the shared config, saves it at once and rebuilds so the label
            // matches; unlisted slots do nothing.
            switch (slotId) {
                // At page 0 Previous stays on page 0 and just refreshes.
                case 45 -> { if (page > 0) page--; rebuild(); }
                case 47 -> { BranoTorMod.CONFIG.serverChunkWarmup = !BranoTorMod.CONFIG.serverChunkWarmup; ConfigManager.save(BranoTorMod.CONFIG); rebuild(); }
                case 48 -> rebuild();
                case 49 -> { BranoTorMod.CONFIG.serverAutoGuard = !BranoTorMod.CONFIG.serverAutoGuard; ConfigManager.save(BranoTorMod.CONFIG); rebuild(); }
                case 50 -> { BranoTorMod.CONFIG.logCommands = !BranoTorMod.CONFIG.logCommands; ConfigManager.save(BranoTorMod.CONFIG); rebuild(); }
                // Next stops at maxPage, computed from the player count at the time of the click.
                case 52 -> { if (page < maxPage) page++; rebuild(); }
                case 53 -> owner.method_7346();
            }
        }

        @Override
        public boolean method_7597(class_1657 player) { return player == owner && OwnerControlItem.isOwner(owner) && OwnerAuthManager.isUnlocked(owner); }
    }
}
