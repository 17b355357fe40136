// Stand-in for Minecraft's Screen (class_437): keeps its widgets so a button can be pressed and a field typed into.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    /** The widget that takes typing first. */
    public class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public List<class_339> method_25396() {
        return children;
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_48265(class_339 widget) {
        focused = widget;
    }

    /** Escape (256) closes the screen, as in the game. */
    public boolean method_25404(class_11908 input) {
        // Other keys never reach the focused widget, as they would in the game.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** The real screen draws its widgets here; this stand-in has no renderer. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
