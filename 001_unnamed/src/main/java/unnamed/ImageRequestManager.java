/* An image load bound to a queue of running loads; TaskRunner case 15 cancels it from the main thread. */
package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class ImageRequestManager {
    public final Queue requestQueue;
    /** The running load, or null before it starts. */
    public volatile Future<?> load;

    public ImageRequestManager(Queue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /** The loads in progress. */
    public static final class Queue {
        private final Set<ImageRequestManager> active = ConcurrentHashMap.newKeySet();

        public void add(ImageRequestManager request) {
            active.add(request);
        }

        /** Stops the request's load and forgets it. */
        public void cancelRequest(ImageRequestManager request) {
            if (active.remove(request)) {
                Future<?> load = request.load;
                if (load != null) {
                    load.cancel(true);
                }
            }
        }
    }
}
