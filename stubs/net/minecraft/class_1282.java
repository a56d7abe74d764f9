// Stand-in for the game's damage source (class_1282).
package net.minecraft;

public class class_1282 {}
