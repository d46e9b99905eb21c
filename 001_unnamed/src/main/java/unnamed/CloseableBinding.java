/* Closing it stops a back callback following its lifecycle and takes it out of its dispatcher. */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class CloseableBinding implements AutoCloseable {
    public final Lifecycle lifecycle;
    public final LifecycleBinding binding;

    public CloseableBinding(Lifecycle lifecycle, LifecycleBinding binding) {
        this.lifecycle = lifecycle;
        this.binding = binding;
    }

    @Override
    public void close() {
        lifecycle.removeObserver(binding);
        binding.handler.remove();
    }
}
