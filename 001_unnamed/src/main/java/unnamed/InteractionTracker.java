/* Tells listeners when the control is pressed and released. */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class InteractionTracker {
    public final CopyOnWriteArrayList<Consumer<Boolean>> listeners = new CopyOnWriteArrayList<>();

    public void press(boolean pressed) {
        for (Consumer<Boolean> listener : this.listeners) {
            listener.accept(pressed);
        }
    }
}
