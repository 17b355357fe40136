package com.branotor.owner;

import com.branotor.BranoTorMod;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

/**
 * The owner's control item: a tripwire hook named for BranoTor that opens the Owner Panel once unlocked.
 * Owners are the server's operators.
 */
public final class OwnerControlItem {
    private static final class_1792 ITEM = class_1802.field_8366;
    private static final String NAME = "BranoTor Owner Control";

    private OwnerControlItem() {
    }

    public static boolean panelEnabled() {
        // Before the config is loaded, the panel counts as disabled.
        return BranoTorMod.CONFIG != null && BranoTorMod.CONFIG.ownerPanelEnabled;
    }

    public static boolean isOwner(class_3222 player) {
        // Owner means operator in the player list of the player's own server.
        return player != null && player.method_51469().method_8503().method_3760().method_14569(player.method_7334());
    }

    /**
     * An owner gets one control item while the panel is enabled, never a second while one is in the inventory.
     */
    public static void giveIfNeeded(class_3222 player) {
        // Only the player's inventory is checked. A control item dropped or stored elsewhere does
        // not count, so the next call gives a new one.
        if (!panelEnabled() || !isOwner(player) || player.method_31548().method_55753(OwnerControlItem::isControl)) return;
        class_1799 stack = new class_1799(ITEM);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(NAME));
        player.method_31548().method_7394(stack);
    }

    public static boolean isControl(class_1799 stack) {
        // Both the item type and the exact custom name must match, so any tripwire hook renamed to
        // this name also counts as the control item.
        if (stack == null || !stack.method_31574(ITEM)) return false;
        class_2561 name = stack.method_57824(class_9334.field_49631);
        return name != null && NAME.equals(name.getString());
    }
}
