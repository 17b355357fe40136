// Stand-in for Minecraft's Chunk (class_2791): it holds no blocks; the world only records that it is loaded.
package net.minecraft;

public class class_2791 {
}
