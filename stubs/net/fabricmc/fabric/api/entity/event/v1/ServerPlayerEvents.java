// Stand-in for Fabric API's ServerPlayerEvents: JOIN and LEAVE.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> player -> listeners.forEach(l -> l.onJoin(player)));
    public static final Event<Leave> LEAVE = new Event<>(listeners -> player -> listeners.forEach(l -> l.onLeave(player)));

    private ServerPlayerEvents() {
    }

    @FunctionalInterface
    public interface Join {
        void onJoin(class_3222 player);
    }

    @FunctionalInterface
    public interface Leave {
        void onLeave(class_3222 player);
    }
}
