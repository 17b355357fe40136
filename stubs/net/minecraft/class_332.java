// Stand-in for Minecraft's DrawContext (class_332): keeps the text lines drawn on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        lines.add(text);
    }
}
