/*
 * Presents every server-side setting in BranoTorMod.CONFIG as a labelled slot in a three-row,
 * 27-slot menu for an unlocked owner. Boolean settings flip on click, and numeric settings step
 * upward and wrap back to a floor once they reach a ceiling. Every change is saved and the menu
 * rebuilt, so the labels always show the shared config values. Back, Lock and Close save first and
 * then leave the menu: Back reopens the main OwnerPanel, Lock locks the owner, and Close just
 * closes.
 */
package com.branotor.owner;

import com.branotor.ConfigManager;
import com.branotor.BranoTorConfig;
import com.branotor.BranoTorMod;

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

public final class OwnerSettingsPanel {
    private OwnerSettingsPanel() {}

    /**
     * Requires owner and unlock; unlike OwnerPanel.open it does not check whether the panel is
     * enabled.
     */
    public static void open(class_3222 owner) {
        if (!OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
        owner.method_17355(new class_747((id, inv, p) -> new SettingsMenu(id, inv, owner), class_2561.method_43470("BranoTor • Settings")));
    }

    /**
     * Keeps no copy of the settings; it reads BranoTorMod.CONFIG on each rebuild, and clicks
     * modify that shared object directly.
     */
    private static final class SettingsMenu extends class_1707 {
        private final class_3222 owner;
        private final class_1277 gui;

        SettingsMenu(int id, class_1661 inv, class_3222 owner) {
            // 27 slots match the 3 rows of 9 passed to the super constructor.
            this(id, inv, owner, new class_1277(27));
        }

        private SettingsMenu(int id, class_1661 inv, class_3222 owner, class_1277 gui) {
            super(class_3917.field_17326, id, inv, gui, 3);
            this.owner = owner;
            this.gui = gui;
            rebuild();
        }

        private class_1799 named(class_1792 item, String name) {
            class_1799 stack = new class_1799(item);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
            return stack;
        }

        private void rebuild() {
            // Clear all slots so that only the fixed set below is shown.
            for (int i = 0; i < 27; i++) gui.method_5447(i, class_1799.field_8037);
            BranoTorConfig c = BranoTorMod.CONFIG;
            gui.method_5447(0, named(c.serverChunkWarmup ? class_1802.field_8131 : class_1802.field_8298, "Chunk Optimizer: " + (c.serverChunkWarmup ? "ON" : "OFF")));
            gui.method_5447(1, named(c.serverAutoGuard ? class_1802.field_8255 : class_1802.field_8077, "AutoGuard: " + (c.serverAutoGuard ? "ON" : "OFF")));
            // The label is rounded to a whole number, while the stored value keeps its fraction.
            gui.method_5447(2, named(class_1802.field_8557, "MSPT limit: " + String.format("%.0f", c.maxMspt)));
            gui.method_5447(3, named(c.entityPressureGuard ? class_1802.field_8777 : class_1802.field_8298, "Entity Guard: " + (c.entityPressureGuard ? "ON" : "OFF")));
            gui.method_5447(4, named(class_1802.field_8694, "Entity limit: " + c.entityPressureThreshold));
            gui.method_5447(5, named(c.memoryGuard ? class_1802.field_8857 : class_1802.field_8298, "Memory Guard: " + (c.memoryGuard ? "ON" : "OFF")));
            gui.method_5447(6, named(class_1802.field_8725, "RAM limit: " + c.memoryGuardPercent + "%"));
            gui.method_5447(7, named(c.logCommands ? class_1802.field_8674 : class_1802.field_8529, "Command Logs: " + (c.logCommands ? "ON" : "OFF")));
            gui.method_5447(8, named(c.ownerHealthAlerts ? class_1802.field_16315 : class_1802.field_8298, "Health Alerts: " + (c.ownerHealthAlerts ? "ON" : "OFF")));
            gui.method_5447(9, named(c.lowTpsAlerts ? class_1802.field_8557 : class_1802.field_8298, "Low TPS Alerts: " + (c.lowTpsAlerts ? "ON" : "OFF")));
            gui.method_5447(10, named(class_1802.field_8530, "Low TPS limit: " + String.format("%.1f", c.lowTpsThreshold)));
            gui.method_5447(11, named(c.autoDisableChunkWarmupOnPressure ? class_1802.field_8255 : class_1802.field_8298, "Auto-disable warmup under pressure: " + (c.autoDisableChunkWarmupOnPressure ? "ON" : "OFF")));
            gui.method_5447(12, named(c.adaptiveWarmupRecovery ? class_1802.field_8131 : class_1802.field_8298, "Adaptive warmup recovery: " + (c.adaptiveWarmupRecovery ? "ON" : "OFF")));
            gui.method_5447(13, named(class_1802.field_8557, "Recovery delay: " + c.warmupRecoverySeconds + "s"));
            gui.method_5447(14, named(c.ownerJoinSummary ? class_1802.field_8407 : class_1802.field_8298, "Owner join health summary: " + (c.ownerJoinSummary ? "ON" : "OFF")));
            // Slots 15-17, 20, 21, 23 and 25 are left empty and have no click action.
            gui.method_5447(18, named(class_1802.field_8619, "Warmups/scan: " + c.serverWarmupsPerScan));
            gui.method_5447(19, named(class_1802.field_8251, "Look-ahead: " + c.serverLookAheadBlocks + " blocks"));
            gui.method_5447(22, named(class_1802.field_8107, "Back"));
            gui.method_5447(24, named(class_1802.field_8366, "Lock Owner Panel"));
            gui.method_5447(26, named(class_1802.field_8077, "Close"));
            method_7623();
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
            // Same server-side authorization as the main panel, rechecked on each click.
            if (player != owner || !OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
            BranoTorConfig c = BranoTorMod.CONFIG;
            switch (slotId) {
                case 0 -> c.serverChunkWarmup = !c.serverChunkWarmup;
                case 1 -> c.serverAutoGuard = !c.serverAutoGuard;
                // Cycles 30, 35, 40, 45, 50, then 30; any value of 50 or more resets to 30, and a
                // value below 30 (for example 20) steps up to 25.
                case 2 -> c.maxMspt = c.maxMspt >= 50.0 ? 30.0 : c.maxMspt + 5.0;
                case 3 -> c.entityPressureGuard = !c.entityPressureGuard;
                // Cycles 600 to 3000 in steps of 300; for example 2700 becomes 3000, and 3000
                // becomes 600.
                case 4 -> c.entityPressureThreshold = c.entityPressureThreshold >= 3000 ? 600 : c.entityPressureThreshold + 300;
                case 5 -> c.memoryGuard = !c.memoryGuard;
                // Cycles 70 to 95 percent in steps of 5, wrapping from 95 back to 70.
                case 6 -> c.memoryGuardPercent = c.memoryGuardPercent >= 95 ? 70 : c.memoryGuardPercent + 5;
                case 7 -> c.logCommands = !c.logCommands;
                case 8 -> c.ownerHealthAlerts = !c.ownerHealthAlerts;
                case 9 -> c.lowTpsAlerts = !c.lowTpsAlerts;
                // Steps of 0.5 from 15.0 are exact in binary floating point, so the cycle reaches
                // exactly 19.5 before wrapping to 15.0.
                case 10 -> c.lowTpsThreshold = c.lowTpsThreshold >= 19.5 ? 15.0 : c.lowTpsThreshold + 0.5;
                case 11 -> c.autoDisableChunkWarmupOnPressure = !c.autoDisableChunkWarmupOnPressure;
                case 12 -> c.adaptiveWarmupRecovery = !c.adaptiveWarmupRecovery;
                // Cycles 15 to 120 seconds in steps of 15; 105 becomes 120, and 120 becomes 15.
                case 13 -> c.warmupRecoverySeconds = c.warmupRecoverySeconds >= 120 ? 15 : c.warmupRecoverySeconds + 15;
                case 14 -> c.ownerJoinSummary = !c.ownerJoinSummary;
                // Cycles 1, 2, 3, 4, then back to 1.
                case 18 -> c.serverWarmupsPerScan = c.serverWarmupsPerScan >= 4 ? 1 : c.serverWarmupsPerScan + 1;
                // Cycles 32 to 128 blocks in steps of 16; 112 becomes 128, and 128 becomes 32.
                case 19 -> c.serverLookAheadBlocks = c.serverLookAheadBlocks >= 128 ? 32 : c.serverLookAheadBlocks + 16;
                // Save before leaving; the reopened main panel applies its own gate, which also
                // checks that the panel is enabled.
                case 22 -> { ConfigManager.save(c); owner.method_7346(); OwnerPanel.open(owner); return; }
                // Save, then lock so that later authorization checks fail, close the menu and tell
                // the owner.
                case 24 -> { ConfigManager.save(c); OwnerAuthManager.lock(owner); owner.method_7346(); owner.method_64398(class_2561.method_43470("[BranoTor] Owner Panel locked.")); return; }
                case 26 -> { ConfigManager.save(c); owner.method_7346(); return; }
                // Clicks on slots with no action return before saving, so they never write the
                // config file.
                default -> { return; }
            }
            // Reached only after a setting changed: persist it, then refresh the labels.
            ConfigManager.save(c);
            rebuild();
        }

        @Override
        public boolean method_7597(class_1657 player) { return player == owner && OwnerControlItem.isOwner(owner) && OwnerAuthManager.isUnlocked(owner); }
    }
}
