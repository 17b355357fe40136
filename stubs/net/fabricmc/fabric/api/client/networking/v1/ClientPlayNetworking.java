// Stand-in for Fabric API's ClientPlayNetworking: a payload is encoded and decoded with the codec registered in
// PayloadTypeRegistry and handed to the server's receiver, whose context player is this client's server player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.nio.ByteBuffer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** True when the server registered a receiver for the type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        connection();
        return ServerPlayNetworking.receiver(type) != null;
    }

    public static void send(class_8710 payload) {
        deliver(connection(), payload.method_56479(), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(class_634 connection, class_8710.class_9154<T> type, class_8710 payload) {
        class_9139<? super class_2540, T> codec = PayloadTypeRegistry.playC2S().codec(type);
        if (codec == null) throw new IllegalArgumentException("Payload type " + type + " is not registered");
        ByteBuffer bytes = ByteBuffer.allocate(32767);
        codec.encode(new class_2540(bytes), (T) payload);
        bytes.flip();
        T received = codec.decode(new class_2540(bytes));
        ServerPlayNetworking.PlayPayloadHandler<T> receiver = ServerPlayNetworking.receiver(type);
        // Runs the receiver at once on this thread; Fabric sends a packet that the server handles
        // later.
        if (receiver != null) receiver.receive(received, connection::serverPlayer);
    }

    private static class_634 connection() {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) throw new IllegalStateException("Cannot send payloads while not in game");
        return connection;
    }
}
