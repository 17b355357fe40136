// Example: plays the game's part around BranoTor on the stand-in host in stubs/. It calls the entrypoints named in
// fabric.mod.json, lets an operator join, ticks the client at a low FPS until auto mode turns FPS boost on and the
// status packet reaches the server, then presses P, types today's date and presses Unlock.
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public final class BranoTorExample {
    public static void main(String[] args) throws Exception {
        // A fresh game directory each run, so the client starts with boost off.
        Path configDir = FabricLoader.getInstance().getConfigDir();
        if (Files.exists(configDir)) {
            try (Stream<Path> files = Files.walk(configDir)) {
                // Reverse order deletes each directory's files before the directory itself,
                // because a directory must be empty to be deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }

        JsonObject entrypoints;
        // The classes come from fabric.mod.json, so the example runs whatever the mod declares.
        // Only the first entry of the main list and of the client list is used.
        try (Reader reader = new InputStreamReader(BranoTorExample.class.getResourceAsStream("/fabric.mod.json"))) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ModInitializer) Class.forName(entrypoints.getAsJsonArray("main").get(0).getAsString()).getConstructor().newInstance()).onInitialize();
        ((ClientModInitializer) Class.forName(entrypoints.getAsJsonArray("client").get(0).getAsString()).getConstructor().newInstance()).onInitializeClient();

        MinecraftServer server = new MinecraftServer();
        // 21,000,000 ns is 21 ms a tick.
        server.averageNanosPerTick = 21_000_000L;
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Brano");
        // The profile becomes an operator before the player connects, because owners are the
        // server's operators.
        server.method_3760().method_14582(profile);
        class_3222 serverPlayer = new class_3222(server.method_30002(), profile);
        server.method_3760().connect(serverPlayer);

        class_310 client = class_310.method_1551();
        class_746 player = new class_746(profile);
        client.joinWorld(new class_634(serverPlayer), new class_638(), player);
        // This stays at 25 for all 100 ticks below.
        client.currentFps = 25;
        // Five seconds (100 ticks) at 25 FPS: five low checks for auto mode, then the status packet.
        for (int tick = 0; tick < 100; tick++) {
            client.method_1574();
            server.method_3748(() -> true);
        }
        System.out.println("After 100 ticks at 25 FPS the render distance is " + client.field_1690.method_42503().method_41753());

        // The press takes effect on the next client tick, which opens the screen searched below.
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_P));
        client.method_1574();
        class_342 password = null;
        class_4185 unlock = null;
        // The text field and the button labelled Unlock are picked out of the open screen's
        // widgets.
        for (class_339 widget : client.field_1755.method_25396()) {
            if (widget instanceof class_342 field) password = field;
            if (widget instanceof class_4185 button && button.method_25369().getString().equals("Unlock")) unlock = button;
        }
        // This is the same ddMMyyyy pattern OwnerAuthManager checks. Server and client run in this
        // one process, so they share the date.
        password.method_1852(LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy")));
        unlock.method_25306();

        System.out.println("Chat:");
        serverPlayer.chat.forEach(line -> System.out.println("  " + line));
        System.out.println("Action bar:");
        player.actionBar.forEach(line -> System.out.println("  " + line));
        System.out.println("Open menu:");
        // Only a chest-style menu is listed, and empty slots are skipped.
        if (serverPlayer.field_7512 instanceof class_1707 menu) {
            class_1263 slots = menu.method_7629();
            for (int i = 0; i < slots.method_5439(); i++) {
                if (!slots.method_5438(i).method_7960()) System.out.println("  " + i + ": " + slots.method_5438(i).method_7964().getString());
            }
        }
    }
}
