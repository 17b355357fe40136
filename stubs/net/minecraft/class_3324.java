// Stand-in for Minecraft's PlayerManager (class_3324): the players online and the operators.
// connect/method_14611 fire Fabric API's ServerPlayerEvents JOIN/LEAVE, as the real game does through Fabric API.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public boolean method_14569(GameProfile profile) {
        return operators.contains(profile.id());
    }

    public void method_14582(GameProfile profile) {
        operators.add(profile.id());
    }

    public void connect(class_3222 player) {
        players.add(player);
        player.method_51469().spawnEntity(player);
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
    }

    public void method_14611(class_3222 player) {
        ServerPlayerEvents.LEAVE.invoker().onLeave(player);
        players.remove(player);
        player.method_51469().removeEntity(player);
    }
}
