// Stand-in for Minecraft's ScreenHandler (class_1703): a menu open on the server.
package net.minecraft;

public abstract class class_1703 {
    public final int syncId;

    protected class_1703(class_3917<?> type, int syncId) {
        this.syncId = syncId;
    }

    /**
     * Empty here; in the game, clicks move stacks.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
    }

    public abstract boolean method_7597(class_1657 player);

    /** The real game sends changed slots to the viewing client; this stand-in has no connection to send on. */
    public void method_7623() {
    }
}
