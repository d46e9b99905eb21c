/* A unit of work known to this process: its id and the constraints it must wait for. */
package unnamed;

import androidx.work.Constraints;

public final class WorkSpecEntry {
    public final String id;
    public final Constraints constraints;

    public WorkSpecEntry(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
