/* An upload request for one transport backend: its name, optional extras and priority. */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ExecutionRequest {
    public final String transportName;
    /**
     * May be null; equals and hashCode use the array's contents, so two requests with equal bytes
     * in different arrays are one key in maps such as EventScheduler.store.
     */
    public final byte[] extras;
    public final ExecutionPriority priority;

    public ExecutionRequest(String transportName, byte[] extras, ExecutionPriority priority) {
        this.transportName = transportName;
        this.extras = extras;
        this.priority = priority;
    }

    /**
     * Shares the same extras array rather than copying it; the result is a different map key
     * whenever the priority differs.
     */
    public ExecutionRequest withPriority(ExecutionPriority newPriority) {
        return new ExecutionRequest(this.transportName, this.extras, newPriority);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ExecutionRequest)) {
            return false;
        }
        ExecutionRequest that = (ExecutionRequest) other;
        // transportName is dereferenced on this side, so a request with a null name throws here.
        return this.transportName.equals(that.transportName) && Arrays.equals(this.extras, that.extras)
                && this.priority == that.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.transportName, Arrays.hashCode(this.extras), this.priority);
    }
}
