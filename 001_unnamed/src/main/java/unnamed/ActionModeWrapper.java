/*
 * Wraps an ActionBarContextView as an action mode. Title, subtitle and custom view calls go
 * straight to the bar view, while invalidation, finishing and item clicks go to the
 * ActionModeListener in callback. The callback, actionBarView and context fields must be set
 * before any method runs, because none of the methods check them for null. finish reports to the
 * listener at most once per instance, guarded by the finished flag.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements ActionModeCallback {

    public ActionBarContextView actionBarView;
    public Context context;
    public boolean finished;
    /**
     * Holds the custom view weakly, so this object does not keep a dropped view alive;
     * getCustomView may return null once the view is collected.
     */
    public WeakReference customViewRef;
    public MenuModel menu;
    public ActionModeListener callback;

    @Override
    public void invalidate() {
        ActionModeListener callback = this.callback;
        ActionModeWrapper bar = this;
        MenuModel menu1 = this.menu;
        callback.onModeInvalidated(bar, menu1);
    }

    @Override
    public void finish() {
        // Repeated calls return here, so onModeFinished fires only on the first call.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onModeFinished(this);
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }


    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // A null view clears the reference instead of wrapping null.
        WeakReference weakRef = view != null ? new WeakReference(view) : null;
        this.customViewRef = weakRef;
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }


    @Override
    public MenuInflater getMenuInflater() {
        return new ContextMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public View getCustomView() {
        WeakReference weakRef = this.customViewRef;
        if (weakRef != null) {
            return (View) weakRef.get();
        }
        return null;
    }

    @Override
    public MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public boolean isTitleOptional() {
        // Reads the state from the bar view, not the titleOptionalHint value stored by
        // setTitleOptional.
        return this.actionBarView.s;
    }


    @Override
    public void setTitleOptional(boolean optional) {
        this.titleOptionalHint = optional;
        this.actionBarView.setTitleOptional(optional);
    }


    @Override
    public boolean onActionItemClicked(MenuModel mode, MenuItem item) {
        ActionModeListener callback1 = this.callback;
        ActionModeWrapper bar = this;
        ActionModeListener dual = callback1;
        // The listener's delegate must be a ParallelJobRunner or this cast throws
        // ClassCastException; the menu argument is not used.
        ParallelJobRunner runner = (ParallelJobRunner) dual.delegate;
        return runner.handleItemClick(bar, item);
    }

    @Override
    public void onDestroyActionMode(MenuModel mode) {
        // Notifies the listener first, then updates the bar view's controller only when one is
        // present.
        invalidate();
        ActionMenuController popup = this.actionBarView.d;
        if (popup != null) {
            popup.update();
        }
    }
}
