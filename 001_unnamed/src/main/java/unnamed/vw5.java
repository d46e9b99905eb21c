/* A Play services API client: c runs a request and gives its task. */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface vw5 {
    Task c(Object request);
}
