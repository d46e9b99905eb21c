/*
 * Base for view transitions, with flags that allow or block enter and exit; subclasses implement
 * onAppear and onDisappear.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewTransition {
    public boolean enterAllowed;
    public boolean exitAllowed;

    /**
     * The default hooks only reject a null group by calling getClass on it.
     */
    public void captureStartValues(yv values, ViewGroup root) {
        root.getClass();
    }

    public void clearViews(ViewGroup group) {
        group.getClass();
    }

    public abstract void onAppear(ViewGroup root);

    public abstract void onDisappear(ViewGroup root);
}
