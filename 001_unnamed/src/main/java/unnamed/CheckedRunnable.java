/* A task that may fail with IOException. */
package unnamed;

import java.io.IOException;

public interface CheckedRunnable {
    void execute() throws IOException;
}
