/*
 * Tests the owner control item and password unlock end to end: operators join a test server, use
 * the item through the item-use callback, and send passwords from the connected client as an auth
 * payload. Results are read from chat, the open menu and the five newest telemetry entries.
 * Lockout tests shorten the lockout to one second so that expiry can be waited out with a sleep.
 * The last two tests check how recordCommand logs commands and masks secrets.
 */
package com.branotor.owner;

import static org.junit.jupiter.api.Assertions.*;

import com.branotor.BranoTorMod;
import com.branotor.Game;
import com.branotor.network.OwnerAuthPayload;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class OwnerSecurityTest {
    /**
     * The password these tests accept is today's date as ddMMyyyy.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"));

    /**
     * Counts control items over the 36 inventory slots, so a duplicate would show as 2.
     */
    static int controls(class_3222 p) {
        int n = 0;
        for (int i = 0; i < 36; i++) if (OwnerControlItem.isControl(p.method_31548().method_5438(i))) n++;
        return n;
    }

    static class_1269 use(class_3222 p) {
        return UseItemCallback.EVENT.invoker().interact(p, p.method_51469(), class_1268.field_5808);
    }

    static String slot(class_3222 p, int i) {
        return ((class_1707) p.field_7512).method_7629().method_5438(i).method_7964().getString();
    }

    static String last(class_3222 p) {
        return p.chat.get(p.chat.size() - 1);
    }

    static void send(String password) {
        ClientPlayNetworking.send(new OwnerAuthPayload(password));
    }

    /**
     * Looks only at the five newest entries, so it must run right after the event it checks.
     */
    static boolean logged(String name, String event) {
        return BranoTorMod.TELEMETRY.recent(5).stream().anyMatch(l -> l.player().equals(name) && l.event().contains(event));
    }

    @Test
    void operatorGetsOneControlItemAndGetsItBackWithin200Ticks() {
        MinecraftServer server = Game.server();
        class_3222 owner = Game.join(server, "itemOwner", true);
        class_3222 guest = Game.join(server, "itemGuest", false);
        assertEquals(1, controls(owner));
        // Clearing slot 0 removes the only control item; 200 ticks bring it back, and 200 more
        // must not add a second.
        owner.method_31548().method_5447(0, class_1799.field_8037);
        Game.tickServer(server, 200);
        assertEquals(1, controls(owner));
        Game.tickServer(server, 200);
        assertEquals(1, controls(owner));
        assertEquals(0, controls(guest));
    }

    @Test
    void usingControlItemAsksForPasswordWhileLockedAndOpensPanelOnceUnlocked() throws Exception {
        MinecraftServer server = Game.server();
        class_3222 owner = Game.join(server, "useOwner", true);
        owner.method_31548().method_5447(1, new class_1799(class_1802.field_8366));
        // With another item selected, the callback returns field_5811 and does nothing; with slot
        // 0 selected it answers with a "Press P" hint and no menu.
        owner.method_31548().field_7545 = 1;
        assertEquals(class_1269.field_5811, use(owner));
        owner.method_31548().field_7545 = 0;
        assertEquals(class_1269.field_5812, use(owner));
        assertTrue(last(owner).contains("Press P"));
        assertNull(owner.field_7512);
        Game.connect(owner, 60);
        send(TODAY);
        owner.method_7346();
        // Once unlocked, using the item opens the panel, whose slot 8 is Settings.
        assertEquals(class_1269.field_5812, use(owner));
        assertEquals("Settings", slot(owner, 8));
    }

    @Test
    void rightDateUnlocksAndOpensPanelAndLockButtonLocksAgain() throws Exception {
        MinecraftServer server = Game.server();
        class_3222 owner = Game.join(server, "authOwner", true);
        Game.connect(owner, 60);
        send(TODAY);
        assertTrue(last(owner).contains("unlocked"));
        assertTrue(logged("authOwner", "Owner Panel unlocked"));
        assertEquals("Settings", slot(owner, 8));
        owner.field_7512.method_7593(8, 0, class_1713.field_7790, owner);
        // Slot 8 opens the settings menu and its slot 24 locks: the menu closes, and the item asks
        // for the password again.
        owner.field_7512.method_7593(24, 0, class_1713.field_7790, owner);
        assertNull(owner.field_7512);
        assertFalse(OwnerAuthManager.isUnlocked(owner));
        use(owner);
        assertTrue(last(owner).contains("Press P"));
    }

    @Test
    void wrongPasswordsCountDownThenLockOutEvenTheRightDateUntilItExpires() throws Exception {
        MinecraftServer server = Game.server();
        // A one-second lockout lets the sleep below outlast it.
        BranoTorMod.CONFIG.ownerLockoutSeconds = 1;
        BranoTorMod.CONFIG.ownerUnlockMinutes = 0;
        class_3222 owner = Game.join(server, "lockOwner", true);
        Game.connect(owner, 60);
        send("00000000");
        // The right date between wrong ones resets the count, so the next three wrong ones count
        // down 2, then 1, and then lock out.
        send(TODAY);
        send("00000000");
        assertTrue(last(owner).contains("2 tries left"));
        assertTrue(logged("lockOwner", "Wrong owner password"));
        send("00000000");
        assertTrue(last(owner).contains("1 tries left"));
        send("00000000");
        assertTrue(last(owner).contains("Locked out"));
        assertTrue(logged("lockOwner", "locked out"));
        // During the lockout even the right date is refused; after 1100 ms it unlocks.
        send(TODAY);
        assertTrue(last(owner).contains("Too many wrong passwords"));
        Thread.sleep(1100);
        send(TODAY);
        assertTrue(last(owner).contains("unlocked"));
    }

    @Test
    void nonOperatorIsRefusedAndOwnerNeedsNoPasswordWhenDailyPasswordIsOff() throws Exception {
        MinecraftServer server = Game.server();
        class_3222 guest = Game.join(server, "authGuest", false);
        Game.connect(guest, 60);
        // A non-operator is refused whatever the password and gets no menu.
        send("00000000");
        assertTrue(last(guest).contains("not allowed"));
        assertNull(guest.field_7512);
        BranoTorMod.CONFIG.dailyPasswordEnabled = false;
        class_3222 owner = Game.join(server, "freeOwner", true);
        Game.connect(owner, 60);
        // With the daily password off, any password opens the panel for an operator.
        send("00000000");
        assertEquals("Settings", slot(owner, 8));
    }

    @Test
    void recordCommandLogsCommandsAsTyped() {
        class_3222 player = Game.join(Game.server(), "cmdPlayer", false);
        BranoTorMod.recordCommand(player, "tp cmdPlayer 0 64 0");
        assertTrue(logged("cmdPlayer", "CMD tp cmdPlayer 0 64 0"));
    }

    @Test
    void recordCommandHidesSecretsAndStaysQuietWhenOffOrWithoutPlayer() {
        class_3222 player = Game.join(Game.server(), "privPlayer", false);
        // Arguments after login, register or a namespaced changepassword become ***, in any letter
        // case; the word is kept as typed, and only the first word of the command counts.
        BranoTorMod.recordCommand(player, "login hunter2");
        assertEquals("CMD login ***", BranoTorMod.TELEMETRY.recent(1).get(0).event());
        assertEquals("register ***", CommandPrivacy.safeForLog("register pw pw"));
        assertEquals("authme:changepassword ***", CommandPrivacy.safeForLog("authme:changepassword a b"));
        assertEquals("LOGIN ***", CommandPrivacy.safeForLog("LOGIN a"));
        assertEquals("msg bob login secret", CommandPrivacy.safeForLog("msg bob login secret"));
        OwnerLog before = BranoTorMod.TELEMETRY.recent(1).get(0);
        // A null player and logging switched off both add nothing: the newest entry stays the same
        // object.
        BranoTorMod.recordCommand(null, "say hi");
        BranoTorMod.CONFIG.logCommands = false;
        BranoTorMod.recordCommand(player, "say hi");
        assertSame(before, BranoTorMod.TELEMETRY.recent(1).get(0));
    }
}
