// Stand-in for the game's dedicated server, which starts the mod as Fabric Loader does.
package net.minecraft.server;

import static net.minecraft.class_2170.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.regex.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.*;

public class MinecraftServer {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 players = new class_3324(new HashMap<>());

    static { // once per process, as the loader does
        try {
            Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)").matcher(new String(MinecraftServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes()));
            main.find();
            ((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        } catch (Exception e) { throw new ExceptionInInitializerError(e); }
    }

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer(args);
        Scanner console = new Scanner(System.in);
        for (String line; console.hasNextLine() && !(line = console.nextLine()).trim().equals("stop"); ) server.command(line);
        server.stop();
    }

    public MinecraftServer(String... names) {
        for (String name : names) players.players().put(name, new class_3222(name));
        dispatcher.register(method_9247("kill").then(method_9244("player", class_2186.method_9305()).executes(this::kill)));
        // Unlike vanilla /give, which also takes an item, this takes only a player and replaces
        // the main-hand stack with field_8288.
        dispatcher.register(method_9247("give").then(method_9244("player", class_2186.method_9305()).executes(c -> {
            class_2186.method_9315(c, "player").method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
            return 1;
        })));
        // Registry access and environment are null here, unlike in the game.
        CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(dispatcher, null, null));
        ServerLifecycleEvents.SERVER_STARTING.listeners.forEach(l -> l.onServerStarting(this));
    }

    // "NAME /COMMAND" runs as the online player NAME, any other line as the console.
    public void command(String line) {
        String[] chat = line.trim().split(" /", 2);
        try {
            class_3222 player = chat.length > 1 ? Objects.requireNonNull(players.players().get(chat[0]), "No player is online as " + chat[0]) : null;
            dispatcher.execute(chat[chat.length - 1], new class_2168(this, player));
        } catch (RuntimeException e) { System.out.println(e.getMessage()); }
    }

    private int kill(CommandContext<class_2168> context) {
        class_3222 player = class_2186.method_9315(context, "player");
        String name = player.method_5477().getString(), result = name + " died";
        player.method_6033(player.method_6032() - Float.MAX_VALUE);
        if (!ServerLivingEntityEvents.ALLOW_DEATH.listeners.stream().allMatch(l -> l.allowDeath(player, new class_1282(), Float.MAX_VALUE)))
            result = name + " has " + player.method_6032() + " health";
        class_2561 feedback = class_2561.method_43470(result);
        context.getSource().method_9226(() -> feedback, true);
        return 1;
    }

    /**
     * Only fires the SERVER_STOPPING listeners; nothing else shuts down.
     */
    public void stop() { ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(l -> l.onServerStopping(this)); }

    public class_3324 method_3760() { return players; }
}
