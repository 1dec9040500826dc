// Stand-in for Fabric API's level render events: an event keeps its handlers in order.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>();

    public interface CollectSubmits { void collectSubmits(LevelRenderContext context); }

    public static final class Event<T> {
        public final List<T> handlers = new CopyOnWriteArrayList<>();
        public void register(T handler) { handlers.add(handler); }
    }
}
