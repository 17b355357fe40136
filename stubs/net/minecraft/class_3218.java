// Stand-in for Minecraft's ServerWorld (class_3218): its server, its entities and which chunks are loaded.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Set<Long> loadedChunks = new HashSet<>();

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public Iterable<class_1297> method_27909() {
        return entities;
    }

    /**
     * Unlike Minecraft, which refuses an entity whose UUID is already present, this only appends,
     * so the same entity can be added twice.
     */
    public void spawnEntity(class_1297 entity) {
        entities.add(entity);
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return loadedChunks.contains(key(chunkX, chunkZ));
    }

    /** Loads the chunk when it is not loaded yet. */
    public class_2791 method_8392(int chunkX, int chunkZ) {
        loadedChunks.add(key(chunkX, chunkZ));
        return new class_2791();
    }

    private static long key(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }
}
