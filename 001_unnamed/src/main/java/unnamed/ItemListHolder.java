/*
 * The rows an adapter currently shows. update swaps in a new list, tells the adapter only what
 * changed (compared with the given ItemCallback) and then runs the optional callback.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * update reads items, diffs and replaces it without a lock, and the adapter is told of changes
 * right after, on the same thread that called update.
 */
public final class ItemListHolder {
    public final RecyclerView.Adapter adapter;
    public final DiffUtil.ItemCallback<Object> comparator;
    /**
     * Starts empty, so the first update reports every new row as an insertion; whatever is stored
     * here is an unmodifiable list.
     */
    public volatile List items = Collections.EMPTY_LIST;

    public ItemListHolder(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<Object> comparator) {
        this.adapter = adapter;
        this.comparator = comparator;
    }

    public void update(List newItems, Runnable done) {
        final List oldList = items;
        // A null list counts as empty; any other list is copied, so later changes by the caller
        // cannot alter what was diffed or stored.
        final List newList = newItems == null ? Collections.EMPTY_LIST : new ArrayList(newItems);
        // The diff is computed on the calling thread. Example: old [a, b] and new [b, c], with b
        // matched by the comparator, give a removal at 0 and an insertion at 1.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return comparator.areItemsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return comparator.areContentsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }
        });
        // Stored before dispatching, so anything reading items while the adapter handles the
        // notifications already sees the new rows.
        items = Collections.unmodifiableList(newList);
        diff.dispatchUpdatesTo(adapter);
        // done runs only after the adapter has been notified.
        if (done != null) {
            done.run();
        }
    }
}
