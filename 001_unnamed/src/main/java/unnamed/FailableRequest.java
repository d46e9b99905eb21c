/* A request that can be failed with an I/O error. */
package unnamed;

import java.io.IOException;

public interface FailableRequest {
    void fail(IOException error);
}
