// Stand-in for Fabric API's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public final class ServerLivingEntityEvents {
    /**
     * Callers loop over listeners, whereas Fabric offers invoker().
     */
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>();

    public interface AllowDeath { boolean allowDeath(class_1309 entity, class_1282 source, float amount); }
}
