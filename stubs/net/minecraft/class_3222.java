// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, in one world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    private final class_3218 world;

    public class_3222(class_3218 world, GameProfile profile) {
        super(profile);
        this.world = world;
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }
}
