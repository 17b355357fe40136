// Stand-in for Minecraft's CommandManager (class_2170): only the target of the project's mixin. This stand-in
// weaves no mixins and runs no commands.
package net.minecraft;

public class class_2170 {
}
