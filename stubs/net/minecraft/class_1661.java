// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots, the selected one is the main hand.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1661 extends class_1277 {
    public int field_7545;

    public class_1661() {
        super(36);
    }

    public class_1799 method_7391() {
        return method_5438(field_7545);
    }

    public boolean method_55753(Predicate<class_1799> predicate) {
        for (int i = 0; i < method_5439(); i++) if (predicate.test(method_5438(i))) return true;
        return false;
    }

    /** Puts the stack into the first empty slot; false when the inventory is full. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++) {
            if (method_5438(i).method_7960()) {
                method_5447(i, stack);
                return true;
            }
        }
        return false;
    }
}
