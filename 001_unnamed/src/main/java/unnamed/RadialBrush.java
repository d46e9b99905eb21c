/*
 * A radial gradient with optional stops; center and radius are packed offsets/floats as Compose
 * writes them, where an unspecified center means the drawing's center and an infinite radius its
 * half size.
 */
package unnamed;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.List;

public final class RadialBrush extends PaintBrush {
    public final List stops;
    public final long center;
    public final long radiusBits;

    public RadialBrush(List colors, List stops, long center, long radiusBits) {
        super(colors);
        this.stops = stops;
        this.center = center;
        this.radiusBits = radiusBits;
    }

    @Override
    public Shader createShader(float centerX, float centerY, float radius) {
        float packedRadius = Float.intBitsToFloat((int) this.radiusBits);
        float r = Float.isInfinite(packedRadius) || packedRadius <= 0.0F ? radius : packedRadius;
        float[] positions = null;
        if (this.stops != null) {
            positions = new float[this.stops.size()];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = ((Number) this.stops.get(i)).floatValue();
            }
        }
        return new RadialGradient(centerX, centerY, Math.max(1.0F, r), argbColors(), positions, Shader.TileMode.CLAMP);
    }
}
