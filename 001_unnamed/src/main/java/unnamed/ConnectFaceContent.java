/*
 * The connect face's content. Composing it hands it to the composer's drawables; the host view
 * then calls draw on each frame: a glow behind a ring, the face disc tinted by the connection
 * state, the wave lines on the disc, and the status, hint and server code text. tap runs onTap
 * unless the face is locked while active.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import kotlin.jvm.functions.Function2;

public final class ConnectFaceContent implements Function2<Object, Object, Object> {
    public final float sizeDp;
    public final float holdProgress;
    public final boolean connecting;
    public final boolean connected;
    public final AnimatedState waveIntensity;
    public final AnimatedState entrance;
    public final PaintBrush glow;
    public final WaveResolution resolution;
    public final AnimatedState face;
    public final long primary;
    public final long outlineActive;
    public final long textPrimary;
    /**
     * Indexed by role: 0 glow, 1 ring, 2 face disc, 3 outline, 4 to 6 the wave lines in turn, 7
     * all text. draw reuses these objects on every frame and sets style and shader before each
     * use, so the array needs at least eight entries.
     */
    public final Paint[] paints;
    /**
     * Alpha of all text; at 0 or below no text is drawn.
     */
    public final float controlAlpha;
    public final long surfaceRaised;
    public final long surface;
    public final PaintBrush ring;
    public final boolean active;
    public final AnimatedState faceTint;
    public final long pressedColor;
    public final AnimatedState pressAnimation;
    public final ConnectionState state;
    public final long onPrimary;
    public final long[] lastFrame;
    public final boolean hidden;
    public final String hintText;
    public final String statusText;
    public final InteractionTracker interactions;
    public final boolean lockedActive;
    public final SupplierFn onTap;
    public final MutableDouble phase;
    /**
     * Both phases are read on each draw rather than copied, so a change between frames shifts the
     * waves on the next frame.
     */
    public final MutableDouble secondPhase;
    public final long textSecondary;
    public final String endpointCode;

    public ConnectFaceContent(float sizeDp, float holdProgress, boolean connecting, boolean connected, AnimatedState waveIntensity,
            AnimatedState entrance, PaintBrush glow, WaveResolution resolution, AnimatedState face, long primary, long outlineActive,
            long textPrimary, Paint[] paints, float controlAlpha, long surfaceRaised, long surface, PaintBrush ring, boolean active,
            AnimatedState faceTint, long pressedColor, AnimatedState pressAnimation, ConnectionState state, long onPrimary,
            long[] lastFrame, boolean hidden, String hintText, String statusText, InteractionTracker interactions,
            boolean lockedActive, SupplierFn onTap, MutableDouble phase, MutableDouble secondPhase, long textSecondary,
            String endpointCode) {
        this.sizeDp = sizeDp;
        this.holdProgress = holdProgress;
        this.connecting = connecting;
        this.connected = connected;
        this.waveIntensity = waveIntensity;
        this.entrance = entrance;
        this.glow = glow;
        this.resolution = resolution;
        this.face = face;
        this.primary = primary;
        this.outlineActive = outlineActive;
        this.textPrimary = textPrimary;
        this.paints = paints;
        this.controlAlpha = controlAlpha;
        this.surfaceRaised = surfaceRaised;
        this.surface = surface;
        this.ring = ring;
        this.active = active;
        this.faceTint = faceTint;
        this.pressedColor = pressedColor;
        this.pressAnimation = pressAnimation;
        this.state = state;
        this.onPrimary = onPrimary;
        this.lastFrame = lastFrame;
        this.hidden = hidden;
        this.hintText = hintText;
        this.statusText = statusText;
        this.interactions = interactions;
        this.lockedActive = lockedActive;
        this.onTap = onTap;
        this.phase = phase;
        this.secondPhase = secondPhase;
        this.textSecondary = textSecondary;
        this.endpointCode = endpointCode;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ((ComposerImpl) composer).drawables.add(this);
        return kotlin.Unit.INSTANCE;
    }

    /** Runs the tap action; a face locked while the tunnel is active ignores taps. */
    public void tap() {
        // Only lockedActive and active together drop the tap; a locked face that is not active
        // still runs onTap.
        if (!(this.lockedActive && this.active)) {
            this.onTap.invoke();
        }
    }

    public void draw(Canvas canvas, float width, float height, float density) {
        float cx = width / 2.0F;
        float cy = height / 2.0F;
        float entranceValue = this.entrance.getValue();
        // Half the smaller of the requested size in pixels and the view's shorter side, scaled
        // from 85% to 100% by the entrance. With sizeDp 200, density 2 and a 300x500 view, that is
        // min(400, 300) / 2 = 150, or 127.5 at entrance 0.
        float radius = Math.min(this.sizeDp * density, Math.min(width, height)) / 2.0F * (0.85F + 0.15F * entranceValue);

        Paint glowPaint = this.paints[0];
        glowPaint.setStyle(Paint.Style.FILL);
        // The glow reaches 1.4 times the radius, past the disc and the ring, and its shader is
        // rebuilt each frame because the radius follows the entrance.
        glowPaint.setShader(this.glow.createShader(cx, cy, radius * 1.4F));
        canvas.drawCircle(cx, cy, radius * 1.4F, glowPaint);

        Paint ringPaint = this.paints[1];
        ringPaint.setStyle(Paint.Style.FILL);
        // The ring is 8% larger than the face and is drawn before it, so only a band of it shows
        // around the disc.
        ringPaint.setShader(this.ring.createShader(cx, cy, radius * 1.08F));
        canvas.drawCircle(cx, cy, radius * 1.08F, ringPaint);

        // Three blends in order: surface toward the raised surface by faceTint, then up to 35%
        // toward primary by face, then up to 50% toward pressedColor by the press animation.
        long base = ColorUtils.lerp(this.surface, this.surfaceRaised, this.faceTint.getValue());
        long faceColor = ColorUtils.lerp(base, this.primary, 0.35F * this.face.getValue());
        faceColor = ColorUtils.lerp(faceColor, this.pressedColor, 0.5F * this.pressAnimation.getValue());
        Paint facePaint = this.paints[2];
        // The shader is cleared so only the flat color fills the disc, whatever shader this Paint
        // held before.
        facePaint.setShader(null);
        facePaint.setStyle(Paint.Style.FILL);
        facePaint.setColor(ColorValue.argb(faceColor));
        canvas.drawCircle(cx, cy, radius, facePaint);

        Paint outline = this.paints[3];
        outline.setShader(null);
        outline.setStyle(Paint.Style.STROKE);
        // The width scales with density, so the outline is 2 dp at any density; its color moves
        // from textSecondary to outlineActive with faceTint.
        outline.setStrokeWidth(2.0F * density);
        outline.setColor(ColorValue.argb(ColorUtils.lerp(this.textSecondary, this.outlineActive, this.faceTint.getValue())));
        canvas.drawCircle(cx, cy, radius, outline);

        // The waves are drawn over the disc and outline and under the text.
        drawWaves(canvas, cx, cy, radius, density);

        if (this.controlAlpha > 0.0F) {
            Paint text = this.paints[7];
            text.setShader(null);
            text.setStyle(Paint.Style.FILL);
            text.setAntiAlias(true);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(16.0F * density);
            // Both lines fade with controlAlpha: the status sits 4 dp above center at 16 dp size,
            // the hint 14 dp below at 12 dp.
            text.setColor(ColorValue.argb(ColorValue.withAlpha(this.textPrimary, this.controlAlpha)));
            canvas.drawText(this.statusText, cx, cy - 4.0F * density, text);
            text.setTextSize(12.0F * density);
            text.setColor(ColorValue.argb(ColorValue.withAlpha(this.textSecondary, this.controlAlpha)));
            canvas.drawText(this.hintText, cx, cy + 14.0F * density, text);
            // The server code keeps the hint's 12 dp size and secondary color, sits 30 dp below
            // center and is left out when empty.
            if (!this.endpointCode.isEmpty()) {
                canvas.drawText(this.endpointCode, cx, cy + 30.0F * density, text);
            }
        }
    }

    private void drawWaves(Canvas canvas, float cx, float cy, float radius, float density) {
        // lines is used as it is, so zero or less draws no waves; points is raised to at least 2
        // so that points - 1 below is never zero.
        int lines = this.resolution.lines;
        int points = Math.max(2, this.resolution.points);
        float intensity = this.waveIntensity.getValue();
        long waveColor = this.connected ? this.onPrimary : this.primary;
        Path path = new Path();
        for (int line = 0; line < lines; line++) {
            Paint paint = this.paints[4 + line % 3];
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5F * density);
            paint.setAntiAlias(true);
            // Alpha falls linearly with the line index and halves when hidden: intensity 1 over 4
            // lines gives 1, 0.75, 0.5 and 0.25. min caps it at 1 when intensity exceeds 1.
            float lineAlpha = intensity * (1.0F - line / (float) lines) * (this.hidden ? 0.5F : 1.0F);
            paint.setColor(ColorValue.argb(ColorValue.withAlpha(waveColor, Math.min(1.0F, lineAlpha))));
            // Lines are centred on cy and spaced 8% of the radius apart; 3 lines sit at -0.08r, 0
            // and +0.08r.
            float offsetY = cy + (line - (lines - 1) / 2.0F) * radius * 0.08F;
            // One Path serves every line, and reset clears the previous line's points.
            path.reset();
            for (int i = 0; i < points; i++) {
                float t = i / (float) (points - 1);
                // As t goes from 0 to 1, x runs from cx - 0.8r to cx + 0.8r.
                float x = cx - radius * 0.8F + t * radius * 1.6F;
                // The angle covers 1.5 full cycles across the width, shifted by phase and by 0.4
                // radians per line, so the lines are out of step.
                double angle = t * 2.0 * Math.PI * 1.5 + this.phase.value + line * 0.4;
                // sin(pi t) is 0 at both ends and 1 in the middle, so each line starts and ends at
                // offsetY and swings most at the center.
                double envelope = Math.sin(Math.PI * t);
                // The main wave weighs 0.7 and a half-frequency wave with its own phase weighs
                // 0.3, so their sum stays within ±1 and the swing within 0.12 r times intensity.
                float y = offsetY + (float) ((Math.sin(angle) * 0.7 + Math.sin(angle * 0.5 + this.secondPhase.value) * 0.3)
                        * envelope * radius * 0.12F * intensity);
                // The first point starts the path, and the rest join it with straight segments.
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
