// Stand-in for Minecraft's KeyInput (class_11908, 1.21.9): the GLFW key code of a key press.
package net.minecraft;

public record class_11908(int comp_4795) {
}
