/* Fallback renderer: a child view of the layer container, drawn by the normal view pipeline. */
package unnamed;

import android.view.View;

public final class ViewRenderer implements Renderer {
    public final DrawLayout container;
    public final View view;

    public ViewRenderer(DrawLayout container) {
        this.container = container;
        this.view = new View(container.getContext());
        container.addView(this.view);
    }
}
