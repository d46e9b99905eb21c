/* A brush that fills with a shader made from its colors. */
package unnamed;

import android.graphics.Shader;

import java.util.List;

/**
 * Base for brushes holding a list of ColorValue entries; subclasses build the shader, and
 * argbColors turns the list into ints.
 */
public abstract class PaintBrush {
    public final List colors;

    protected PaintBrush(List colors) {
        this.colors = colors;
    }

    public abstract Shader createShader(float centerX, float centerY, float radius);

    /**
     * Any element that is not a ColorValue throws ClassCastException; an empty list yields an
     * empty array.
     */
    protected int[] argbColors() {
        int[] out = new int[this.colors.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ColorValue.argb(((ColorValue) this.colors.get(i)).value);
        }
        return out;
    }
}
