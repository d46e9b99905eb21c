/* Told of a watched analytics event: a(id, extras). */
package unnamed;

import android.os.Bundle;

public interface ab2 {
    void a(int id, Bundle extras);
}
