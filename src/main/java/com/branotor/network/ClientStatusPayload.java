/*
 * Carries a client's status report as one packet: write puts the version string, the four FPS
 * figures and the two flags onto the buffer, and the private constructor reads them back in the
 * same order. CODEC joins the two, and TYPE names the packet branotor:client_status.
 */
package com.branotor.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client-to-server status report: the client's BranoTor version, FPS figures and boost state.
 */
public record ClientStatusPayload(String version, int fps, int minFps, int maxFps, int avgFps, boolean boostEnabled, boolean autoMode) implements class_8710 {
    public static final class_8710.class_9154<ClientStatusPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("branotor", "client_status"));
    public static final class_9139<class_2540, ClientStatusPayload> CODEC = class_8710.method_56484(ClientStatusPayload::write, ClientStatusPayload::new);

    /**
     * Reads the fields in the order write puts them.
     */
    private ClientStatusPayload(class_2540 buf) {
        this(buf.method_19772(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.readBoolean(), buf.readBoolean());
    }

    /**
     * The order of these writes must match the constructor's reads; swapping two FPS lines would
     * swap those values on the receiving side.
     */
    private void write(class_2540 buf) {
        buf.method_10814(version);
        buf.method_10804(fps);
        buf.method_10804(minFps);
        buf.method_10804(maxFps);
        buf.method_10804(avgFps);
        buf.writeBoolean(boostEnabled);
        buf.writeBoolean(autoMode);
    }

    @Override
    public class_8710.class_9154<ClientStatusPayload> method_56479() {
        return TYPE;
    }
}
