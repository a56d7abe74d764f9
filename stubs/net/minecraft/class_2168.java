// Stand-in for the game's command source (class_2168).
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 player) {
    public class_3222 method_9207() {
        if (player == null) throw new IllegalStateException("The console is not a player");
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println("[" + method_9214() + "] " + feedback.get().getString());
    }

    /**
     * The level is ignored: the console always passes, and a player passes only when the property
     * op.NAME is true.
     */
    public boolean method_9259(int level) { return player == null || Boolean.getBoolean("op." + method_9214()); }

    public String method_9214() { return player == null ? "Server" : player.method_5477().getString(); }
}
