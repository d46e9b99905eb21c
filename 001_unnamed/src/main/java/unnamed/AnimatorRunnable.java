/*
 * Starts one queued batch of RecyclerView item animations for ListItemAnimator. actionId chooses
 * moves (0), changes (1) or additions (any other value), and pending holds that batch's ItemMove,
 * ItemChange or holder entries. Each started holder is recorded in the animator's matching running
 * list before its listener is attached. The batch is then cleared and removed from the animator's
 * list of pending batches.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimatorRunnable implements Runnable {
    public final ListItemAnimator itemAnimator;
    public final ArrayList pending;
    public final byte actionId;

    public AnimatorRunnable(ListItemAnimator itemAnimator, ArrayList pending, byte actionId) {
        this.actionId = actionId;
        this.itemAnimator = itemAnimator;
        this.pending = pending;
    }

    @Override
    public final void run() {
        int action = this.actionId;
        ArrayList pending = this.pending;
        ListItemAnimator itemAnimator = this.itemAnimator;
        // All three branches share index as the loop counter; size is read once because the list
        // is not changed until after the loop.
        int index = 0;
        switch(action) {
            case 0: {
                int size = pending.size();
                while(index < size) {
                    Object item = pending.get(index);
                    ++index;
                    ItemMove move = (ItemMove) item;
                    androidx.recyclerview.widget.o holder = move.holder;
                    int fromX = move.fromX;
                    int fromY = move.fromY;
                    int toX = move.toX;
                    int toY = move.toY;
                    View view = holder.a;
                    // Example: fromX 10 and toX 40 give a deltaX of 30, so only the x translation
                    // is animated to 0. Axes with a zero delta get no translation target.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    if(deltaX != 0) {
                        view.animate().translationX(0f);
                    }

                    if(deltaY != 0) {
                        view.animate().translationY(0f);
                    }

                    ViewPropertyAnimator animation = view.animate();
                    itemAnimator.moveAnimations.add(holder);
                    // MoveAnimatorListener receives both deltas, the view and this animation, so
                    // it can act on the holder when the move ends or is cancelled.
                    animation.setDuration(itemAnimator.moveDuration).setListener(new MoveAnimatorListener(itemAnimator, holder, deltaX, view, deltaY, animation)).start();
                }

                pending.clear();
                itemAnimator.pendingMoves.remove(pending);
                return;
            }

            case 1: {
                int size = pending.size();
                while(index < size) {
                    Object item = pending.get(index);
                    ++index;
                    ItemChange change = (ItemChange) item;
                    ArrayList changeAnimations = itemAnimator.changeAnimations;
                    long duration = itemAnimator.changeDuration;
                    androidx.recyclerview.widget.o oldHolder = change.oldHolder;
                    View newView = null;
                    View oldView;
                    // Either holder may be null, and each side is animated only when its view
                    // exists.
                    if(oldHolder == null) {
                        oldView = null;
                    }
                    else {
                        oldView = oldHolder.a;
                    }

                    androidx.recyclerview.widget.o newHolder = change.newHolder;
                    if(newHolder != null) {
                        newView = newHolder.a;
                    }

                    if(oldView != null) {
                        ViewPropertyAnimator animation = oldView.animate().setDuration(duration);
                        changeAnimations.add(change.oldHolder);
                        // The old view slides by the change offset while fading to alpha 0.
                        // Example: fromX 0 and toX 20 move it 20 along x.
                        animation.translationX(change.toX - change.fromX);
                        animation.translationY(change.toY - change.fromY);
                        animation.alpha(0.0f).setListener(new ChangeAnimatorListener(itemAnimator, change, animation, oldView, (byte) 0)).start();
                    }

                    if(newView != null) {
                        ViewPropertyAnimator animation = newView.animate();
                        changeAnimations.add(change.newHolder);
                        // The new view returns to zero translation and full alpha over the same
                        // duration. Its listener is tagged 1, and the old view's listener is
                        // tagged 0.
                        animation.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f)
                                .setListener(new ChangeAnimatorListener(itemAnimator, change, animation, newView, (byte) 1)).start();
                    }
                }

                pending.clear();
                itemAnimator.pendingChanges.remove(pending);
                return;
            }

            default: {
                int size = pending.size();
                while(index < size) {
                    Object item = pending.get(index);
                    ++index;
                    androidx.recyclerview.widget.o holder = (androidx.recyclerview.widget.o) item;
                    View view = holder.a;
                    ViewPropertyAnimator animation = view.animate();
                    itemAnimator.addAnimations.add(holder);
                    // Additions only fade in to alpha 1 and are not translated.
                    animation.alpha(1.0f).setDuration(itemAnimator.addDuration).setListener(new AddAnimatorListener(itemAnimator, holder, view, animation)).start();
                }

                pending.clear();
                itemAnimator.pendingAdditions.remove(pending);
                return;
            }
        }
    }
}
