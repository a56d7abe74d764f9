// Stand-in for the game's command manager (class_2170).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher.Builder;

public class class_2170 {
    public static Builder<class_2168> method_9247(String literal) { return new Builder<>(literal, null, null, source -> true); }

    /**
     * The argument type is ignored here.
     */
    public static Builder<class_2168> method_9244(String name, class_2186 type) { return new Builder<>(name, null, null, null); }

    public static class class_5364 {}
}
