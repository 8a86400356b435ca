/* Stand-in for NeoForge's FMLClientSetupEvent: work queued here runs after the event, as on the main thread. */
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queued.add(work);
        return CompletableFuture.completedFuture(null);
    }

    /** Called by the loader once every listener has run. */
    public void runQueuedWork() {
        queued.forEach(Runnable::run);
    }
}
