/*
 * Carries a single password string from client to server as the branotor:owner_auth packet.
 */
package com.branotor.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client-to-server Owner Panel password, as typed on the Owner Security screen.
 */
public record OwnerAuthPayload(String password) implements class_8710 {
    public static final class_8710.class_9154<OwnerAuthPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("branotor", "owner_auth"));
    /**
     * The codec writes and reads only the password, so encoding and decoding stay in step without
     * a separate write method.
     */
    public static final class_9139<class_2540, OwnerAuthPayload> CODEC = class_8710.method_56484((payload, buf) -> buf.method_10814(payload.password()), buf -> new OwnerAuthPayload(buf.method_19772()));

    @Override
    public class_8710.class_9154<OwnerAuthPayload> method_56479() {
        return TYPE;
    }
}
