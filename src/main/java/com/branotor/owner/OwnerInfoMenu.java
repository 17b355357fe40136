package com.branotor.owner;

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
 * The read-only 27-slot view behind the player detail, analytics and command log menus: the lines fill slots
 * 0..25 in order and Back in slot 26 returns to the Owner Panel. It keeps the owner + unlock gate of the other
 * owner menus on open and on every click.
 */
final class OwnerInfoMenu extends class_1707 {
    private final class_3222 owner;

    private OwnerInfoMenu(int id, class_1661 inv, class_3222 owner, class_1277 gui, class_1792 icon, List<String> lines) {
        // Three rows of nine make the 27 slots of the class_1277(27) passed in.
        super(class_3917.field_17326, id, inv, gui, 3);
        this.owner = owner;
        // Lines past the 26th are dropped, because slot 26 is kept for Back.
        for (int i = 0; i < lines.size() && i < 26; i++) gui.method_5447(i, named(icon, lines.get(i)));
        gui.method_5447(26, named(class_1802.field_8077, "Back"));
        method_7623();
    }

    static void open(class_3222 owner, String title, class_1792 icon, List<String> lines) {
        if (!OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
        // The lines are fixed when the menu opens, so the view does not refresh while open.
        owner.method_17355(new class_747((id, inv, p) -> new OwnerInfoMenu(id, inv, owner, new class_1277(27), icon, lines), class_2561.method_43470("BranoTor • " + title)));
    }

    private static class_1799 named(class_1792 item, String name) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    @Override
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        // Every click is swallowed, which keeps the view read-only. Owner and unlock are checked
        // again because the unlock can expire while the menu is open.
        if (player != owner || !OwnerControlItem.isOwner(owner) || !OwnerAuthManager.isUnlocked(owner)) return;
        // This menu is closed before the Owner Panel opens.
        if (slotId == 26) { owner.method_7346(); OwnerPanel.open(owner); }
    }

    @Override
    public boolean method_7597(class_1657 player) { return player == owner && OwnerControlItem.isOwner(owner) && OwnerAuthManager.isUnlocked(owner); }
}
