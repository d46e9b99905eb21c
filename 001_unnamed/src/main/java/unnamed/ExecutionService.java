/* The process-wide transport runtime: its event scheduler and the work scheduler that uploads. */
package unnamed;

public final class ExecutionService {
    private static volatile ExecutionService instance;
    public final EventScheduler events = new EventScheduler();
    public final WorkScheduler scheduler = events.workScheduler;

    public static ExecutionService getInstance() {
        if (instance == null) {
            synchronized (ExecutionService.class) {
                if (instance == null) {
                    instance = new ExecutionService();
                }
            }
        }
        return instance;
    }
}
