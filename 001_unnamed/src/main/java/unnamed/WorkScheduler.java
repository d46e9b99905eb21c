/* Uploads the stored events of a request through its backend, retrying a failed upload later. */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * schedule queues an upload on one scheduled thread. Uploads for HIGHEST priority run at once; any
 * other waits 30 s times the attempt number. upload takes the request's stored events out under
 * the owner's guard and sends them through the backend for its transport. If sending fails, the
 * events are put back at the front and the next attempt is scheduled, up to MAX_ATTEMPTS.
 */
public final class WorkScheduler {
    public static final int MAX_ATTEMPTS = 5;
    private final EventScheduler owner;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public WorkScheduler(EventScheduler owner) {
        this.owner = owner;
    }

    public void schedule(ExecutionRequest request, int attempt) {
        // Attempt 1 waits 30 s and attempt 3 waits 90 s; attempt 0 would run at once.
        long delayMs = request.priority == ExecutionPriority.HIGHEST ? 0L : 30000L * attempt;
        this.executor.schedule(() -> upload(request, attempt), delayMs, TimeUnit.MILLISECONDS);
    }

    private void upload(ExecutionRequest request, int attempt) {
        EventBackend backend = this.owner.backendRegistry.get(request.transportName);
        List<TransportEvent> events = new ArrayList<>();
        this.owner.scheduler.runGuarded(() -> {
            List<TransportEvent> stored = this.owner.store.remove(request);
            if (stored != null) {
                events.addAll(stored);
            }
        });
        if (backend == null || events.isEmpty()) {
            return;
        }
        // Once attempt reaches MAX_ATTEMPTS, a failed send's events are not put back.
        if (!backend.send(events) && attempt < MAX_ATTEMPTS) {
            // Inserting at index 0 keeps these older events ahead of any stored meanwhile.
            this.owner.scheduler.runGuarded(() -> this.owner.stored(request).addAll(0, events));
            schedule(request, attempt + 1);
        }
    }
}
