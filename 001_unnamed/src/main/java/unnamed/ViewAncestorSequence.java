/* The views of a subtree: the view itself, then each of its descendants, depth first (androidx View.allViews). */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;

/**
 * Keeps an explicit stack instead of recursing. A group's children are read only when that group
 * itself is returned.
 */
public final class ViewAncestorSequence implements SequenceIterator {
    private final ArrayDeque<View> pending = new ArrayDeque<>();

    public ViewAncestorSequence(View root, Object unused) {
        pending.push(root);
    }

    @Override
    public boolean hasNext() {
        return !pending.isEmpty();
    }

    @Override
    public Object next() {
        if (pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        View view = pending.pop();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Pushed last to first, so child 0 ends up on top: children A, B, C yield A and its
            // whole subtree before B.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                pending.push(group.getChildAt(i));
            }
        }
        return view;
    }
}
