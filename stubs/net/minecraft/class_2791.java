// Stand-in for Minecraft's Chunk (class_2791): only where it lies; it holds no blocks.
package net.minecraft;

public class class_2791 {
    public final int chunkX;
    public final int chunkZ;

    public class_2791(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }
}
