/*
 * Shows a password prompt whose trimmed text is sent to the server as an OwnerAuthPayload when
 * Unlock or Enter is pressed. submit ignores blank input and does nothing when the payload type
 * cannot be sent, which leaves the screen open. After a send, the screen closes to parent. Closing
 * always switches to parent through the client instance, and the no-argument constructor sets
 * parent to null.
 */
package com.branotor.client;

import com.branotor.network.OwnerAuthPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public final class OwnerAuthScreen extends class_437 {
    private final class_437 parent;
    private class_342 passwordBox;

    public OwnerAuthScreen() {
        this(null);
    }

    public OwnerAuthScreen(class_437 parent) {
        super(class_2561.method_43470("BranoTor Owner Security"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        passwordBox = new class_342(this.field_22793, centerX - 100, centerY - 20, 200, 20, class_2561.method_43470("Owner Password"));
        // Limits input to 32 characters, and the placeholder text shows the expected format.
        passwordBox.method_1880(32);
        passwordBox.method_47404(class_2561.method_43470("DDMMYYYY"));
        method_37063(passwordBox);
        method_48265(passwordBox);

        method_37063(class_4185.method_46430(class_2561.method_43470("Unlock"), button -> submit())
                .method_46434(centerX - 100, centerY + 10, 98, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(centerX + 2, centerY + 10, 98, 20)
                .method_46431());
    }

    private void submit() {
        if (passwordBox == null) {
            return;
        }
        // Surrounding whitespace is dropped, so input made only of spaces counts as empty and is
        // ignored.
        String password = passwordBox.method_1882().trim();
        if (password.isEmpty()) {
            return;
        }
        // If the server cannot receive this payload type, nothing is sent and the screen stays
        // open with no message.
        if (ClientPlayNetworking.canSend(OwnerAuthPayload.TYPE)) {
            ClientPlayNetworking.send(new OwnerAuthPayload(password));
            method_25419();
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Both the main and the keypad Enter key submit and consume the key press. Other keys fall
        // through to default handling, which includes typing into the box.
        if (input.comp_4795() == GLFW.GLFW_KEY_ENTER || input.comp_4795() == GLFW.GLFW_KEY_KP_ENTER) {
            submit();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_25300(this.field_22793, "BranoTor Owner Security", this.field_22789 / 2, this.field_22790 / 2 - 55, 0xFFFFFF);
        // The instruction text sits 13 pixels below the title, and both are above the box at 20
        // pixels above centre.
        graphics.method_25300(this.field_22793, "Enter today's date as DDMMYYYY", this.field_22789 / 2, this.field_22790 / 2 - 42, 0xAAAAAA);
    }

    @Override
    public void method_25419() {
        class_310 client = class_310.method_1551();
        client.method_1507(parent);
    }
}
