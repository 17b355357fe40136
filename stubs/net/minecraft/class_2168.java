// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command; no player for the console.
package net.minecraft;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }
}
