// Stand-in for the game's server player (class_3222).
package net.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.UUID;

public class class_3222 extends class_1309 {
    private final String name;
    private final class_1799[] hands = {new class_1799(null), new class_1799(null)};
    private float health = 20;

    public class_3222(String name) { this.name = name; }

    /**
     * Always the offline-mode UUID derived from the name.
     */
    public UUID method_5667() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)); }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1799 method_6047() { return hands[0]; }
    public class_1799 method_6079() { return hands[1]; }
    public void method_6122(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; }
    public float method_6032() { return health; }
    /**
     * Health is unclamped here, whereas the game clamps it to between 0 and max health.
     */
    public void method_6033(float health) { this.health = health; }
}
