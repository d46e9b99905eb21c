/*
 * A small composer (Compose's ComposerImpl): remembered values and compared parameters
 * live in a slot list read in composition order, composition locals come from the host, effects
 * run in applyCoroutineContext, and content composed into it is kept in drawables for the host
 * view to draw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public class ComposerImpl {
    public CoroutineContext applyCoroutineContext = Dispatchers.getMain();
    public final Map<LocalKey, Object> locals = new HashMap<>();
    public final List<Object> drawables = new ArrayList<>();
    private final ArrayList<Object> slots = new ArrayList<>();
    private final ArrayList<RestartScope> scopes = new ArrayList<>();
    private int cursor;
    public boolean skipping;

    /** Starts a new pass over the same composition (slots are read from the start again). */
    public void startComposition() {
        this.cursor = 0;
        this.drawables.clear();
    }

    /** Leaves the composition: every remembered value is forgotten. */
    public void dispose() {
        for (Object slot : this.slots) {
            if (slot instanceof Remembered) {
                ((Remembered) slot).onForgotten();
            }
        }
        this.slots.clear();
        this.cursor = 0;
    }

    private Object nextSlot() {
        if (this.cursor < this.slots.size()) {
            return this.slots.get(this.cursor++);
        }
        this.slots.add(SlotHolder.empty);
        this.cursor++;
        return SlotHolder.empty;
    }

    private boolean changedValue(Object value, boolean identity) {
        Object previous = nextSlot();
        boolean changed = previous == SlotHolder.empty || (identity ? previous != value : !Objects.equals(previous, value));
        if (changed) {
            this.slots.set(this.cursor - 1, value);
        }
        return changed;
    }

    public void startRestartGroup(int key) {
        this.scopes.add(new RestartScope());
    }

    public RestartScope endRestartGroup() {
        return this.scopes.isEmpty() ? null : this.scopes.remove(this.scopes.size() - 1);
    }

    public boolean shouldExecute(int forced, boolean parametersChanged) {
        return parametersChanged || forced != 0 || !this.skipping;
    }

    /** Only reached while skipping; the slots of the skipped group are left as they are. */
    public void skipToGroupEnd() {
    }

    public Object rememberedValue() {
        return nextSlot();
    }

    public void updateRememberedValue(Object value) {
        Object previous = this.slots.get(this.cursor - 1);
        if (previous instanceof Remembered && previous != value) {
            ((Remembered) previous).onForgotten();
        }
        this.slots.set(this.cursor - 1, value);
        if (value instanceof Remembered && previous != value) {
            ((Remembered) value).onRemembered();
        }
    }

    public Object consume(LocalKey key) {
        return this.locals.containsKey(key) ? this.locals.get(key) : key.defaultValue;
    }

    public boolean changed(int value) {
        return changedValue(value, false);
    }

    public boolean changed(boolean value) {
        return changedValue(value, false);
    }

    public boolean changed(float value) {
        return changedValue(value, false);
    }

    public boolean changed(long value) {
        return changedValue(value, false);
    }

    public boolean changed(Object value) {
        return changedValue(value, false);
    }

    public boolean changedInstance(Object value) {
        return changedValue(value, true);
    }
}
