package net.brinolin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Set;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;

class BrinoLinTest {
    static final Path SAVE = Paths.get("config", "immortality-mod", "immortal_players.txt");
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream console = System.out;
    MinecraftServer server;

    @BeforeEach void start() throws IOException {
        Files.deleteIfExists(SAVE);
        BrinoLin.toggledImmortals.clear();
        // Only Alex passes the stub's permission check, which is why Steve's "/immortal Alex" in
        // consoleTogglesNamedPlayer is refused as an unknown command.
        System.setProperty("op.Alex", "true");
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new MinecraftServer("Alex", "Steve");
    }

    @AfterEach void restore() { System.setOut(console); }

    String run(String... lines) {
        // Resetting first makes the result hold only the output of these lines.
        out.reset();
        for (String line : lines) server.command(line);
        return out.toString(UTF_8);
    }

    class_3222 player(String name) { return server.method_3760().players().get(name); }

    @Test void playerTogglesOwnImmortality() {
        assertEquals("[Alex] §aImmortality enabled for Alex\n[Alex] §cImmortality disabled for Alex\n", run("Alex /immortal", "Alex /immortal"));
        assertTrue(BrinoLin.toggledImmortals.isEmpty());
    }

    @Test void consoleTogglesNamedPlayer() {
        assertEquals("[Server] §aImmortality enabled for Steve\nUnknown command: immortal\n", run("immortal Steve", "Steve /immortal Alex"));
        assertEquals(Set.of(player("Steve").method_5667()), BrinoLin.toggledImmortals);
    }

    @Test void consoleWithoutPlayerAndUnknownNameChangeNothing() {
        assertEquals("[Server] §cExecute as player or specify a player as argument.\n[Server] §cError: No player was found\n"
            + "[Server] §6No players have immortality toggled on.\n", run("immortal", "immortal Ghost", "immortallist"));
    }

    @Test void listNamesOnlineAndOfflinePlayers() {
        // The list shows an offline player as the first 8 characters of the UUID followed by
        // "...".
        String steve = player("Steve").method_5667().toString().substring(0, 8);
        run("Alex /immortal", "immortal Steve");
        // Steve's UUID stays in the static set, but the new server has no Steve online.
        server = new MinecraftServer("Alex");
        String list = run("immortallist");
        assertTrue(list.startsWith("[Server] §6Immortal Players (2): ") && list.contains("Alex (online)") && list.contains(steve + "... (offline)"), list);
    }

    @Test void lethalKillOnImmortalIsRefused() {
        run("Alex /immortal");
        // Kill drives health far below zero, and the printed 1.0 shows that the refusing listener
        // left Alex at 1 health.
        assertEquals("[Server] Alex has 1.0 health\n", run("kill Alex"));
    }

    @Test void totemInEitherHandOrMortalityLetsDeathThrough() {
        assertEquals("[Server] Steve died\n", run("kill Steve"));
        run("Alex /immortal", "immortal Steve", "give Alex");
        // field_5810 is the off hand (index 1), while give filled Alex's main hand, so both hands
        // are covered.
        player("Steve").method_6122(class_1268.field_5810, new class_1799(class_1802.field_8288));
        assertEquals("[Server] Alex died\n[Server] Steve died\n", run("kill Alex", "kill Steve"));
    }

    @Test void listIsSavedOnStopAndLoadedOnStartSkippingBadLines() throws IOException {
        run("Alex /immortal");
        // Deleting the file first proves that stop writes it anew.
        Files.delete(SAVE);
        server.stop();
        // A line that is not a UUID goes first, so loading must skip it and still read Alex.
        Files.writeString(SAVE, "not-a-uuid\n" + Files.readString(SAVE));
        BrinoLin.toggledImmortals.clear();
        new MinecraftServer();
        assertEquals(Set.of(player("Alex").method_5667()), BrinoLin.toggledImmortals);
    }
}
