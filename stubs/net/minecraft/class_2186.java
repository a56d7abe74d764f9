// Stand-in for the game's entity argument (class_2186).
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;

public class class_2186 {
    public static class_2186 method_9305() { return new class_2186(); }

    /**
     * Resolves only exact online names, with no selectors.
     */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) {
        class_3222 player = context.getSource().method_9211().method_3760().players().get(context.arguments().get(name));
        if (player == null) throw new IllegalArgumentException("No player was found");
        return player;
    }
}
