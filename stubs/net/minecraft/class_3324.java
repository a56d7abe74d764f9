// Stand-in for the game's player manager (class_3324).
package net.minecraft;

import java.util.Map;
import java.util.UUID;

public record class_3324(Map<String, class_3222> players) {
    public class_3222 method_14602(UUID uuid) {
        return players.values().stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }
}
