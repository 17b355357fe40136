// Stand-in for Minecraft's World (class_1937): the entities it holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    protected final List<class_1297> entities = new ArrayList<>();

    public abstract boolean method_8608();

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) if (entity.method_5628() == id) return entity;
        return null;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        // Unlike Minecraft, this stub does not leave out spectators.
        for (class_1297 entity : entities) if (entity != except && entity.method_5829().method_994(box)) found.add(entity);
        return found;
    }
}
