/* An owner whose lifecycle bounds the coroutines launched for it (AppServices.scope). */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface ScopeOwner extends LifecycleOwner {
}
