/* Stand-in for KubeJS's EventHandler: keeps the script functions given for one event and runs them when it is posted. */
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import dev.latvian.mods.kubejs.KubeJS;

public final class EventHandler {
    private static final Logger LOGGER = LogManager.getLogger("KubeJS");
    public final EventGroup group;
    public final String name;
    private final List<Function> handlers = new ArrayList<>();

    EventHandler(EventGroup group, String name) {
        this.group = group;
        this.name = name;
    }

    public void listen(Function handler) {
        handlers.add(handler);
    }

    /** Runs each handler in the order the scripts gave them (a failing one is logged), then afterPosted. */
    public EventResult post(KubeEvent event) {
        try (Context cx = KubeJS.SCRIPTS.enterContext()) {
            for (Function handler : handlers) {
                try {
                    handler.call(cx, handler.getParentScope(), handler.getParentScope(),
                            new Object[] {Context.javaToJS(event, handler.getParentScope())});
                } catch (RuntimeException e) {
                    LOGGER.error("Error in {}.{} handler: {}", group.name, name, e.getMessage());
                }
            }
        }
        event.afterPosted(EventResult.PASS);
        return EventResult.PASS;
    }
}
