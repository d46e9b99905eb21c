/* Re-runs the empty-state check of the app list whenever the adapter's rows change. */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final Runnable check;

    public EmptyStateObserver(Runnable check) {
        this.check = check;
    }

    @Override
    public final void onChanged() {
        check.run();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        check.run();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        check.run();
    }
}
