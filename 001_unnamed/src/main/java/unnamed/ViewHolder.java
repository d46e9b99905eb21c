/*
 * Keeps a reference to the single View passed in at construction.
 */
package unnamed;

import android.view.View;

public final class ViewHolder {

    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
