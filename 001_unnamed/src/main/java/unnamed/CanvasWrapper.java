/* A reusable canvas slot: the canvas a layer currently draws into, swapped in and out around a draw pass. */
package unnamed;

import android.graphics.Canvas;

public final class CanvasWrapper {
    public Canvas canvas;
}
