/* Scratch list a ViewHost fills with the render items of one option before LayoutPass places them. */
package unnamed;

import java.util.ArrayList;

public final class RenderBuffer {
    public final ArrayList items = new ArrayList();

    public void clear() {
        this.items.clear();
    }
}
