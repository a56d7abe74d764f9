/*
 * Keeps a shared concurrent set of player UUIDs that chat commands toggle and that a server death
 * hook reads to decide whether a flagged player's death is cancelled. The set is written to a
 * plain text file after every toggle and when the server stops, and it is read back from that file
 * when the server starts. Because the set is static and filled at startup, commands and the death
 * hook all see the same state without passing it around.
 */
package net.brinolin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrinoLin implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("immortality-mod");
    public static class_1928.class_4313<class_1928.class_4310> IMMORTAL_PLAYERS;
    
    // Concurrent set of immortal player UUIDs
    public static Set<UUID> toggledImmortals = ConcurrentHashMap.newKeySet();
    
    /**
     * A relative path, so it resolves against the server's working directory, and the file holds
     * one UUID string per line.
     */
    private static final Path SAVE_FILE = Paths.get("config", "immortality-mod", "immortal_players.txt");

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Immortality Mod");
        
        // The gamerule is left unregistered
        IMMORTAL_PLAYERS = null;

        // Simple death check
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // Only entities matching class_3222 are checked; any other entity falls through to the
            // final return and dies normally.
            if (entity instanceof class_3222 player) {
                // Check if player is immortal
                boolean isImmortal = toggledImmortals.contains(player.method_5667());
                
                LOGGER.info("Player {} death check - immortal: {}", player.method_5477().getString(), isImmortal);
                
                // A hand-held class_1802.field_8288 is checked before health is touched, so in
                // that case the event continues untouched and nothing here changes the player.
                if (isImmortal) {
                    // A totem in either hand is allowed to pop
                    if (player.method_6047().method_31574(class_1802.field_8288) || 
                        player.method_6079().method_31574(class_1802.field_8288)) {
                        LOGGER.info("Player {} has totem, allowing it to pop", player.method_5477().getString());
                        return true;
                    }

                    LOGGER.info("CANCELING death for player {}", player.method_5477().getString());
                    // Health is raised to at least 1.0 before returning false, which tells the
                    // Fabric ALLOW_DEATH event to cancel the death. For example, a player at 0.0
                    // health comes back at 1.0, while a value above 1.0 is kept as is.
                    player.method_6033(Math.max(1.0F, player.method_6032()));
                    return false;
                }
            }
            // Reached for non-player entities and for players not in the set, letting death
            // proceed.
            return true;
        });

        // Register commands
        CommandRegistrationCallback.EVENT.register(this::registerCommands);
        
        // Load saved data
        ServerLifecycleEvents.SERVER_STARTING.register(server -> loadImmortalPlayers());
        
        // Save data on server stop
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> saveImmortalPlayers());
    }

    /**
     * The requires predicate sits on the root "immortal" literal, so it gates both the bare form
     * that toggles the caller and the form with a "player" argument that toggles a target. The
     * "immortallist" command has no requires, so any source can run it.
     */
    private void registerCommands(CommandDispatcher<class_2168> dispatcher, 
                                  class_7157 registryAccess, 
                                  class_2170.class_5364 environment) {
        
        // Simple toggle command /immortal
        dispatcher.register(class_2170.method_9247("immortal")
            .requires(source -> source.method_9259(2))
            .executes(this::toggleImmortal)
            .then(class_2170.method_9244("player", class_2186.method_9305())
                .executes(this::toggleImmortalForPlayer)));
        
        // List immortal players
        dispatcher.register(class_2170.method_9247("immortallist")
            .executes(this::listImmortals));
    }

    /**
     * The toggle works on whoever runs the command. Any exception from resolving that player or
     * later steps lands in the catch, which only sends a usage hint. The method returns 1 whether
     * or not the toggle happened.
     */
    private int toggleImmortal(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        
        try {
            class_3222 player = source.method_9207();
            UUID playerId = player.method_5667();
            String playerName = player.method_5477().getString();
            
            // Debug logging
            LOGGER.info("Toggling immortality for UUID: {} ({})", playerId, playerName);
            LOGGER.info("Current immortals: {}", toggledImmortals);
            
            // Membership decides the direction: present means remove, absent means add, so running
            // the command twice restores the original state.
            if (toggledImmortals.contains(playerId)) {
                toggledImmortals.remove(playerId);
                source.method_9226(() -> class_2561.method_43470("§cImmortality disabled for " + playerName), false);
                LOGGER.info("Player {} disabled their immortality - UUID now removed", playerName);
            } else {
                toggledImmortals.add(playerId);
                source.method_9226(() -> class_2561.method_43470("§aImmortality enabled for " + playerName), false);
                LOGGER.info("Player {} enabled their immortality - UUID now added", playerName);
            }
            
            // Debug: Log current list
            LOGGER.info("Updated immortals list: {}", toggledImmortals);
            // The whole file is rewritten after each change, so a crash before server stop still
            // keeps the latest toggles.
            saveImmortalPlayers();
            
        } catch (Exception e) {
            source.method_9226(() -> class_2561.method_43470("§cExecute as player or specify a player as argument."), false);
        }
        
        return 1;
    }

    /**
     * The target comes from the "player" argument rather than the source, so a console or command
     * block can toggle anyone. Any exception's message is relayed back as the error text.
     */
    private int toggleImmortalForPlayer(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            UUID playerId = target.method_5667();
            String playerName = target.method_5477().getString();
            
            if (toggledImmortals.contains(playerId)) {
                toggledImmortals.remove(playerId);
                source.method_9226(() -> class_2561.method_43470("§cImmortality disabled for " + playerName), true);
                LOGGER.info("Player {} disabled immortality for {}", source.method_9214(), playerName);
            } else {
                toggledImmortals.add(playerId);
                source.method_9226(() -> class_2561.method_43470("§aImmortality enabled for " + playerName), true);
                LOGGER.info("Player {} enabled immortality for {}", source.method_9214(), playerName);
            }
            
            saveImmortalPlayers();
            
        } catch (Exception e) {
            source.method_9226(() -> class_2561.method_43470("§cError: " + e.getMessage()), false);
        }
        
        return 1;
    }

    private int listImmortals(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        
        // An empty set gets its own message instead of an empty joined list.
        if (toggledImmortals.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("§6No players have immortality toggled on."), false);
        } else {
            String playerList = toggledImmortals.stream()
                .map(uuid -> {
                    // Each UUID is looked up among players on the server. A null result means the
                    // player is not there, so only the first 8 characters of the UUID are shown,
                    // such as "123e4567... (offline)" for 123e4567-e89b-12d3-a456-426614174000.
                    class_3222 player = source.method_9211().method_3760().method_14602(uuid);
                    if (player != null) {
                        return player.method_5477().getString() + " (online)";
                    }
                    return uuid.toString().substring(0, 8) + "... (offline)";
                })
                .collect(Collectors.joining(", "));
            
            // The count in the header comes from the set's size, not from the joined string.
            source.method_9226(() -> class_2561.method_43470("§6Immortal Players (" + toggledImmortals.size() + "): " + playerList), false);
        }
        
        return 1;
    }

    /**
     * Parent directories are created first so the first save on a fresh server works. The UUIDs
     * are joined with newlines and no trailing newline, so an empty set writes an empty file. IO
     * errors are only logged, so a failed save never breaks the command that triggered it.
     */
    private void saveImmortalPlayers() {
        try {
            Files.createDirectories(SAVE_FILE.getParent());
            String content = toggledImmortals.stream()
                .map(UUID::toString)
                .collect(Collectors.joining("\n"));
            Files.writeString(SAVE_FILE, content);
            LOGGER.debug("Saved {} immortal players to {}", toggledImmortals.size(), SAVE_FILE);
        } catch (IOException e) {
            LOGGER.error("Failed to save immortal players", e);
        }
    }

    /**
     * A missing file or an empty file leaves the current set untouched; the set is cleared only
     * when there is content to replace it.
     */
    private void loadImmortalPlayers() {
        try {
            if (Files.exists(SAVE_FILE)) {
                String content = Files.readString(SAVE_FILE);
                if (!content.isEmpty()) {
                    toggledImmortals.clear();
                    String[] uuids = content.split("\n");
                    for (String uuid : uuids) {
                        // Each line is trimmed, which drops blank lines and a trailing carriage
                        // return from CRLF line endings. A line that is not a valid UUID is logged
                        // and skipped, so the rest of the file still loads.
                        if (!uuid.trim().isEmpty()) {
                            try {
                                toggledImmortals.add(UUID.fromString(uuid.trim()));
                            } catch (IllegalArgumentException e) {
                                LOGGER.warn("Invalid UUID in save file: {}", uuid);
                            }
                        }
                    }
                    LOGGER.info("Loaded {} immortal players from {}", toggledImmortals.size(), SAVE_FILE);
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load immortal players", e);
        }
    }
}
