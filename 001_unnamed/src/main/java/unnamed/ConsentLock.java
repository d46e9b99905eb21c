/*
 * Core of a back dispatcher: the registered handlers (a HandlerSet), their order (a HandlerStack)
 * and the platform inputs that deliver back presses. A back press goes to the newest enabled
 * handler, or to the fallback when none is enabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConsentLock {
    public final Object handlers = new HandlerSet();
    public final Object stack = new HandlerStack(this);
    public final Runnable fallback;
    private final List<DispatcherCallback> inputs = new ArrayList<>();

    public ConsentLock(Runnable fallback) {
        this.fallback = fallback;
    }

    /** Adds a source of back presses; priority orders it among this dispatcher's inputs. */
    public final void register(DispatcherCallback input, int priority) {
        input.priorityInDispatcher = priority;
        input.owner = this;
        inputs.add(input);
        input.update(((HandlerStack) stack).top() != null);
    }

    /** Re-checks whether any handler wants back presses and tells the inputs. */
    public final void update() {
        boolean active = ((HandlerStack) stack).top() != null;
        for (DispatcherCallback input : inputs) {
            input.update(active);
        }
    }

    public final void dispatchBack() {
        NavigationEventHandler handler = ((HandlerStack) stack).top();
        if (handler != null) {
            handler.handleBack();
        } else if (fallback != null) {
            fallback.run();
        }
    }

    public final void clear() {
        HandlerStack handlerStack = (HandlerStack) stack;
        for (NavigationEventHandler handler : new ArrayList<>(handlerStack.handlers)) {
            handler.remove();
        }
        update();
    }
}
