// Stand-in for the game's game rules (class_1928).
package net.minecraft;

public class class_1928 {
    public static class class_4313<T> {}
    public static class class_4310 {}
}
