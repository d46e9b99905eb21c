/* A radial glow: the colors run from the center outwards over the radius. */
package unnamed;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.List;

public final class GradientBrush extends PaintBrush {
    public GradientBrush(List colors) {
        super(colors);
    }

    @Override
    public Shader createShader(float centerX, float centerY, float radius) {
        return new RadialGradient(centerX, centerY, Math.max(1.0F, radius), argbColors(), null, Shader.TileMode.CLAMP);
    }
}
