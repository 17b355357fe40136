// Stand-in for Minecraft's KeyBinding (class_304) and its Category (class_11900, 1.21.9): counts the presses of its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final class_3675.class_306 boundKey;
    public int field_1661;

    /**
     * The game lists and saves bindings by these; this stub drops them.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.boundKey = type.method_1447(code);
        ALL.add(this);
    }

    /** What the game calls when a key goes down: every binding on that key counts one press. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : ALL) if (binding.boundKey.equals(key)) binding.field_1661++;
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
