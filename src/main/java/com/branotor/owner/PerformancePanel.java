/*
 * Shows the owner a read-only snapshot of server performance figures in a 27-slot menu. open
 * applies the owner and unlock checks, and the constructor fills the slots once through rebuild.
 * Refresh (slot 22) recomputes every figure, and Back (slot 26) closes the menu and reopens the
 * main OwnerPanel. Clicks on any other slot are ignored.
 */
package com.branotor.owner;

import com.branotor.BranoTorMod;
import com.branotor.performance.CompatibilityManager;
import com.branotor.performance.ServerStats;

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
import net.minecraft.server.MinecraftServer;

public final class PerformancePanel {
    private PerformancePanel() {}

    /**
     * Does nothing unless the player is the owner and unlocked.
     */
    public static void open(class_3222 owner) {
        if (!OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
        owner.method_17355(new class_747((id, inv, p) -> new PerfMenu(id, inv, owner), class_2561.method_43470("BranoTor • Performance")));
    }

    /**
     * Holds only the owner and its own inventory; every figure is read fresh on each rebuild.
     */
    private static final class PerfMenu extends class_1707 {
        private final class_3222 owner;
        private final class_1277 gui;

        /**
         * 27 slots match the 3 rows of 9 used by the super constructor.
         */
        PerfMenu(int id, class_1661 inv, class_3222 owner) {
            this(id, inv, owner, new class_1277(27));
        }

        private PerfMenu(int id, class_1661 inv, class_3222 owner, class_1277 gui) {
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

        /**
         * No clearing step is needed, because every rebuild writes the same fixed slots and
         * overwrites the previous values.
         */
        private void rebuild() {
            // Every server-wide figure below is read from the server the owner is on.
            MinecraftServer server = owner.method_51469().method_8503();
            gui.method_5447(0, named(class_1802.field_8557, "TPS: " + String.format("%.2f", ServerStats.approximateTps(server))));
            gui.method_5447(1, named(class_1802.field_8530, "MSPT: " + String.format("%.2f", BranoTorMod.getCurrentMspt(server))));
            gui.method_5447(2, named(class_1802.field_8857, "RAM: " + ServerStats.usedMemoryMb() + " MB (" + ServerStats.memoryPercent() + "%)"));
            gui.method_5447(3, named(class_1802.field_8694, "Entities: " + ServerStats.entityCount(server)));
            gui.method_5447(4, named(class_1802.field_8575, "Players: " + ServerStats.playerCount(server)));
            gui.method_5447(5, named(class_1802.field_8619, "Chunk warmups: " + BranoTorMod.PERFORMANCE.warmups()));
            gui.method_5447(6, named(class_1802.field_8255, "Guard skips: " + BranoTorMod.PERFORMANCE.guardSkips()));
            // The text comes straight from CompatibilityManager.compactStatus.
            gui.method_5447(7, named(class_1802.field_8529, "Optimization mods: " + CompatibilityManager.compactStatus()));
            gui.method_5447(8, named(class_1802.field_8777, "Entity pressure: " + (BranoTorMod.ENTITY_GUARD.underPressure() ? "HIGH" : "NORMAL")));
            gui.method_5447(13, named(class_1802.field_8725, "Memory pressure: " + (BranoTorMod.MEMORY_GUARD.underPressure() ? "HIGH" : "NORMAL")));
            gui.method_5447(22, named(class_1802.field_8251, "Refresh"));
            gui.method_5447(26, named(class_1802.field_8077, "Back"));
            method_7623();
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
            if (player != owner || !OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
            // Rechecked on every click; only Refresh and Back react.
            if (slotId == 22) rebuild();
            else if (slotId == 26) { owner.method_7346(); OwnerPanel.open(owner); }
        }

        @Override
        public boolean method_7597(class_1657 player) { return player == owner && OwnerControlItem.isOwner(owner) && OwnerAuthManager.isUnlocked(owner); }
    }
}
