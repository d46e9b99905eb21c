/*
 * Draws a round connect button whose look follows a ConnectionState. A filled disc and an outline
 * ring are always drawn. While Disconnected a ring-and-stem path breathes in scale and alpha;
 * while Connecting that path pulses and two gradient arcs sweep around the disc; while Connected
 * centred title and time text sit over a glowing gradient circle. setState is the control point:
 * it sets the content description and starts or cancels looping ValueAnimators, whose listeners
 * write shared fields (scale, alpha, pulseScale, arcProgress, glowAlpha, previousColors) that
 * onDraw reads. onSizeChanged derives every dimension from the width and rebuilds the paints, the
 * random particle paths and ringPath; onDraw reads ringPath, so a size pass must come before the
 * first draw.
 */
package app.evdetec.common.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.selvirio.vpn.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.AbstractKeyFormat;
import unnamed.ColorTools;
import unnamed.ConnectionState;
import unnamed.HeaderBuilder;

/**
 * A custom animated view that visually represents the connection state
 * of the VPN service: a rotating gradient arc while connecting, a glowing
 * ring with the session time when connected, and a scaling, fading power
 * icon while disconnected. It also supports haptic feedback.
 *
 * <p>Styled animations are performed using {@link ValueAnimator} for color, pulse, glow, and rotation.
 */
public class ConnectingView extends View {

    /**
     * Kept so that colors and strings can be resolved on every draw and every state change.
     */
    public final Context context;

    // CONFIGURATION & STATE

    public final boolean hapticEnabled = true;
    /**
     * Starts at None so that the constructor's setState(Disconnected) sees a change and runs its
     * setup, because setState does nothing when the state is unchanged.
     */
    public ConnectionState state = ConnectionState.None;
    /**
     * Final and true, so the text guard in the Connecting branch of onDraw is always false and
     * text is drawn only in the Connected branch.
     */
    public final boolean hideText = true;

    // Calculated dimensions based on layout
    public float width = 0f, height = 0f, textSize = 0f;

    // Bounds
    public final RectF arcBounds = new RectF();
    /**
     * Set to a height-by-height square in onSizeChanged; its centre is the pivot for the Connected
     * shrink of ringPath.
     */
    public final RectF fullBounds = new RectF();
    /**
     * Set to an h-by-h square in onSizeChanged.
     */
    public final Rect viewBounds = new Rect();

    // Paint objects
    public final Paint arcPaint = new Paint();
    /**
     * Stroked circle drawn at the disc radius in the Disconnected and Disconnecting states; its
     * width is 1.5 times arcStrokeWidth.
     */
    public final Paint innerPaint = new Paint();
    /**
     * A wider, blurred copy of arcPaint drawn under each arc and under the Connected circle; its
     * alpha follows glowAlpha.
     */
    public final Paint glowPaint = new Paint();
    /**
     * Strokes ringPath; its alpha is modulated only while Disconnected and is restored to 255
     * after that draw.
     */
    public final Paint pathPaint = new Paint();

    // Text paints
    public TextPaint primaryTextPaint;
    /**
     * Used for the time layout and the "No Internet" layout.
     */
    public TextPaint secondaryTextPaint;

    // COLOR & GRADIENT STATE
    public SweepGradient sweepGradient;
    /**
     * Written by textColorAnimator, which also applies it to primaryTextPaint; initPaints copies
     * it into each new primaryTextPaint.
     */
    public int primaryColor;
    /**
     * Buffer that colorAnimator overwrites in place on every frame and then wraps in a new
     * SweepGradient; it is reallocated when its length differs from the color sets.
     */
    public int[] previousColors;
    /**
     * Five colors, one per gradient stop at 0, 0.25, 0.5, 0.75 and 1; setState animates between
     * the sets only when their lengths match.
     */
    public final int[] connectingColors;
    public final int[] idleColors;

    /**
     * The field initializers declared below (paths, skip, SEGMENTS, PATH_COUNT) run before this
     * body, so they are ready for the loop here.
     */
    public ConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Read before initPaints so that the first primaryTextPaint gets this color.
        primaryColor = context.getColor(R.color.nv_text_primary);

        // Setup for accessibility and performance
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        Random random = new Random();

        // Initialize randomness for particle path behavior
        for (int i = 0; i < PATH_COUNT; i++) {
            paths.add(new Path());
            for (int j = 0; j < SEGMENTS; j++) {
                // About a 4% chance per segment; a skipped segment starts a new subpath with
                // moveTo instead of a curve, which leaves a gap. The pattern is fixed for the life
                // of the view because it is chosen only here.
                skip[i][j] = random.nextFloat() > 0.96f;
            }
        }

        // Predefined color sets
        connectingColors = new int[]{
                context.getColor(R.color.nv_surface_selected),
                context.getColor(R.color.nv_primary),
                context.getColor(R.color.nv_surface_selected),
                context.getColor(R.color.nv_outline_active),
                context.getColor(R.color.nv_surface_selected)
        };

        idleColors = new int[]{
                context.getColor(R.color.nv_primary),
                context.getColor(R.color.nv_primary),
                context.getColor(R.color.nv_outline_active),
                context.getColor(R.color.nv_outline_active),
                context.getColor(R.color.nv_primary)
        };

        context.getColor(R.color.nv_surface_selected);
        context.getColor(R.color.nv_warning);
        context.getColor(R.color.nv_surface_selected);
        context.getColor(R.color.nv_warning);
        context.getColor(R.color.nv_surface_selected);
        context.getColor(R.color.nv_warning);
        context.getColor(R.color.nv_warning);
        context.getColor(R.color.nv_warning);
        context.getColor(R.color.nv_warning);
        context.getColor(R.color.nv_warning);

        // width, height and textSize are still 0 here, so the layouts and gradient built now are
        // replaced when onSizeChanged calls initPaints with real sizes.
        initPaints();
        // Because state is None, this runs the full setup path, including the start of the
        // breathing fadeAnimator.
        this.setState(ConnectionState.Disconnected);
    }

    // === ANIMATION FIELDS ===
    public int alpha = 255;
    /**
     * Together with alpha, written by fadeAnimator: scale lies between 0.94 and 1.06 and alpha
     * between 200 and 255.
     */
    public float scale = 1f;
    /**
     * Mirrors arcProgress in degrees; used to rotate the gradient once the arcs stop growing.
     */
    public float rotation = 0f;

    // === VISUAL CONFIG ===
    public float margin = 12f;
    /**
     * These defaults hold only until onSizeChanged replaces margin, pathStrokeWidth and ringWidth
     * with width-based values.
     */
    public float pathStrokeWidth = 8f;
    public float ringWidth = 40f;
    /**
     * Runs 0 to 360, written by rotationAnimator; it sets both arc growth and arc position.
     */
    public int arcProgress = 0;
    /**
     * Computed in onSizeChanged; sets how many shrink steps the Connected pre-render applies.
     */
    public int arcLength;
    /**
     * Set to arcLength once the Connected pre-render has run; onDraw treats nonzero as "text may
     * be shown".
     */
    public int drawnLength = 0;
    /**
     * Width of "00:00:00" in the current text paint; every time layout, including those from
     * setTime, is built at this fixed width.
     */
    public int timeWidth;
    public float pulseScale = 1f;
    /**
     * Cycles 100 to 180 while Connected and returns to 100 in other states.
     */
    public int glowAlpha = 100;

    // === ARC PARAMETERS ===
    public final float maxSweep = 90f;
    public final Matrix rotationMatrix = new Matrix();

    // === ANIMATORS ===
    public ValueAnimator pulseAnimator;
    public ValueAnimator colorAnimator;
    public ValueAnimator fadeAnimator;
    public ValueAnimator rotationAnimator;
    public ValueAnimator textColorAnimator;
    public ValueAnimator glowAnimator;

    // === TEXT LAYOUTS ===
    public StaticLayout titleLayout;
    public StaticLayout timeLayout;
    public StaticLayout connectedLayout;
    public StaticLayout connectingLayout;

    // === ARC AND PARTICLE CONFIG ===
    public boolean expanding = true;
    public float arcStrokeWidth = 0f;

    // === PARTICLE SYSTEM ===
    public static final int ZERO_VALUE = 0;
    public final ArrayList<Path> paths = new ArrayList<>();
    public final Paint particleStrokePaint = new Paint();
    public final Paint particleGlowPaint = new Paint();
    /**
     * Throttles particle-cache rendering to at most once per 3000 ms; starting at 0 lets the first
     * cache render.
     */
    public long lastParticleTime = ZERO_VALUE;
    /**
     * 24 segments of 15 degrees each around a particle path.
     */
    public final byte SEGMENTS = 24;
    public boolean connectedDrawn = false;
    private final static int PATH_COUNT = 3;
    /**
     * One extra entry so that index SEGMENTS (360 degrees) gives the same point as index 0 and can
     * close each loop.
     */
    public final double[] sinTable = new double[SEGMENTS + 1];
    public final double[] cosTable = new double[SEGMENTS + 1];
    /**
     * Per-path, per-segment radius, kept between the r11 and r12 clamps set in onSizeChanged.
     */
    public final float[][] radii = new float[PATH_COUNT][SEGMENTS];
    /**
     * Control-point offset factor in -0.5..0.5, changed by a clamped random walk; it is never
     * reset, so it carries over between size changes.
     */
    public final float[][] soft = new float[PATH_COUNT][SEGMENTS];
    public final boolean[][] skip = new boolean[PATH_COUNT][SEGMENTS];

    // === MATRIX OPERATIONS ===
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix translateMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();

    // === CACHED DRAWING ===
    public Bitmap cacheBitmap;
    /**
     * A 270-degree arc with a vertical stem through the gap at the top, built in onSizeChanged.
     */
    public Path ringPath;

    /**
     * Linearly interpolates each ARGB channel between two colors.
     */
    public static int blendColor(float fraction, int from, int to) {
        // Each channel is from + (to - from) * fraction, truncated; for example, red 0 to 255 at
        // fraction 0.5 gives 127.
        int newAlpha = (int) ((Color.alpha(to) - Color.alpha(from)) * fraction + Color.alpha(from));
        int newRed = (int) ((Color.red(to) - Color.red(from)) * fraction + Color.red(from));
        int newGreen = (int) ((Color.green(to) - Color.green(from)) * fraction + Color.green(from));
        return Color.argb(newAlpha, newRed, newGreen,
                (int) (fraction * (Color.blue(to) - Color.blue(from)) + Color.blue(from)));
    }

    /**
     * Paint initialization and layout configuration.
     */
    public final void initPaints() {
        // Called from the constructor and from onSizeChanged. It rebuilds the text paints, layouts
        // and gradient from the current width, height, textSize and state, so those must be set
        // before the call.
        final Paint.Style stroke = Paint.Style.STROKE;
        final Paint.Cap roundCap = Paint.Cap.ROUND;

        // Animated main arc stroke
        arcPaint.setStyle(stroke);
        arcPaint.setStrokeWidth(8f);
        arcPaint.setStrokeCap(roundCap);
        arcPaint.setAntiAlias(true);

        // Glow effect under arc
        glowPaint.set(arcPaint);
        glowPaint.setStrokeWidth(24f);
        glowPaint.setMaskFilter(new BlurMaskFilter(13f, BlurMaskFilter.Blur.NORMAL));
        glowPaint.setStrokeCap(roundCap);
        glowPaint.setAntiAlias(true);

        // Particle effects (stroke and glow)
        particleStrokePaint.setStyle(stroke);
        // Before the first size pass arcStrokeWidth is 0, which Android strokes as a hairline.
        particleStrokePaint.setStrokeWidth(arcStrokeWidth);
        particleStrokePaint.setAntiAlias(true);
        particleStrokePaint.setStrokeCap(roundCap);

        particleGlowPaint.set(particleStrokePaint);
        // The particle glow is as wide as the margin, which is width / 16 after sizing.
        particleGlowPaint.setStrokeWidth(margin);
        particleGlowPaint.setMaskFilter(new BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL));
        particleGlowPaint.setStrokeCap(roundCap);
        particleGlowPaint.setAntiAlias(true);

        // Inner circle draw
        innerPaint.setStyle(stroke);
        innerPaint.setStrokeWidth(arcStrokeWidth * 1.5f);
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeCap(roundCap);

        // Decorative path drawing
        pathPaint.setStyle(stroke);
        pathPaint.setStrokeWidth(pathStrokeWidth);
        pathPaint.setStrokeCap(roundCap);
        pathPaint.setAntiAlias(true);
        // Reset on every call; the Connected branch of onSizeChanged then overrides this color
        // after initPaints runs.
        pathPaint.setColor(context.getColor(R.color.nv_text_primary));

        // Text rendering
        primaryTextPaint = new TextPaint();
        primaryTextPaint.setAntiAlias(true);
        primaryTextPaint.setTextLocale(Locale.ENGLISH);
        primaryTextPaint.setTextSize(textSize);
        primaryTextPaint.setColor(primaryColor);
        primaryTextPaint.setFakeBoldText(true);
        primaryTextPaint.setTypeface(HeaderBuilder.appTypeface);

        secondaryTextPaint = new TextPaint();
        secondaryTextPaint.setTextLocale(Locale.ENGLISH);
        secondaryTextPaint.setAntiAlias(true);
        secondaryTextPaint.setTextSize(textSize);
        secondaryTextPaint.setColor(context.getColor(R.color.nv_text_secondary));
        secondaryTextPaint.setFakeBoldText(true);
        secondaryTextPaint.setTypeface(HeaderBuilder.appTypeface);

        // Pre-cache layouts for state labels
        connectedLayout = new StaticLayout("CONNECTED", primaryTextPaint,
                (int) primaryTextPaint.measureText("CONNECTED"),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        titleLayout = connectedLayout;
        // Each label layout is exactly as wide as its measured text, so drawCenteredLayout centres
        // the text itself.
        connectingLayout = new StaticLayout("CONNECTING", primaryTextPaint,
                (int) primaryTextPaint.measureText("CONNECTING"),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        new StaticLayout("No Internet", secondaryTextPaint,
                (int) secondaryTextPaint.measureText("No Internet"),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        // Both text paints share size, typeface, bold and locale, so a width measured with the
        // primary paint fits the secondary-paint time layout.
        timeWidth = (int) primaryTextPaint.measureText("00:00:00");
        // A time string longer than timeWidth wraps onto more lines in this fixed-width layout.
        timeLayout = new StaticLayout("00:00:00", secondaryTextPaint, timeWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        // Inner circle color
        innerPaint.setColor(getContext().getColor(R.color.nv_primary));

        // Default gradient on the arc
        if (state == ConnectionState.Connecting) {
            // Centred on the view centre with five evenly spaced stops; the color set depends on
            // whether the state is Connecting when this runs.
            sweepGradient = new SweepGradient(width / 2f, height / 2f,
                    connectingColors, new float[]{0f, 0.25f, 0.5f, 0.75f, 1f});
        } else {
            // Default gradient for idle
            sweepGradient = new SweepGradient(width / 2f, height / 2f,
                    idleColors, new float[]{0f, 0.25f, 0.5f, 0.75f, 1f});
        }

        // Apply the gradient to the arc
        arcPaint.setShader(sweepGradient);

        // Particles default
        particleStrokePaint.setColor(ColorTools.withAlpha(
                context.getColor(R.color.nv_primary), 25));
        // Both particle paints are passed through ColorTools.withAlpha with 25.
        particleGlowPaint.setColor(ColorTools.withAlpha(
                context.getColor(R.color.nv_primary), 25));
        // Default glow
        glowPaint.setColor(ColorTools.withAlpha(context.getColor(R.color.nv_primary),
                this.glowAlpha));

        // Initial color cache
        previousColors = idleColors.clone();
    }

    // === STATE TRANSITIONS ===
    public ConnectionState getState() { return state; }

    // === CUSTOM DRAW LOOP ===
    @Override public final void onDraw(Canvas canvas) {
        // Radius of the inner disc. For width 800, ringWidth is 53.3 and margin is 50, so r = 400
        // - 50 - 53.3 = 296.7.
        float r = width / 2f - margin - ringWidth; // Base radius

        // Background circle
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getColor(R.color.nv_surface_selected));
        canvas.drawCircle(width / 2f, height / 2f, r, fillPaint);

        // Outline ring
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(AbstractKeyFormat.dpToPx(1f));
        fillPaint.setColor(context.getColor(R.color.nv_outline_subtle));
        // The outline ring lies AbstractKeyFormat.dpToPx(10f) outside the disc radius.
        canvas.drawCircle(width / 2f, height / 2f, r + AbstractKeyFormat.dpToPx(10f), fillPaint);

        // The Disconnected state draws the breathing ringPath, scaled about the centre, then the
        // inner circle, and returns before any arc or text drawing.
        if (state == ConnectionState.Disconnected) {
            float cx = width / 2f, cy = height / 2f;
            canvas.save();
            canvas.scale(scale, scale, cx, cy);
            pathPaint.setAlpha(alpha);
            canvas.drawPath(ringPath, pathPaint);
            // Restored so that later frames in other states draw the path fully opaque.
            pathPaint.setAlpha(255);
            canvas.restore();
            canvas.drawCircle(cx, cy, width / 2f - margin - ringWidth, innerPaint);
            return;
        }

        // Same picture as Disconnected but static, at scale 1 and full alpha.
        if (state == ConnectionState.Disconnecting) {
            float cx = width / 2f, cy = height / 2f;
            canvas.save();
            canvas.scale(1f, 1f, cx, cy);
            pathPaint.setAlpha(255);
            canvas.drawPath(ringPath, pathPaint);
            canvas.restore();
            canvas.drawCircle(cx, cy, width / 2f - margin - ringWidth, innerPaint);
            return;
        }

        // Both Connecting and Connected draw ringPath here; only Connecting applies the pulse
        // scale.
        canvas.save();
        if (state == ConnectionState.Connecting)
            canvas.scale(pulseScale, pulseScale, width / 2f, height / 2f);
        canvas.drawPath(ringPath, pathPaint);
        canvas.restore();

        if (state == ConnectionState.Connecting) {
            float spin = rotation;
            // At the first frame past 90 degrees the arcs switch from growing to moving at fixed
            // length.
            if (arcProgress > maxSweep) expanding = false;
            // In moving mode the gradient is rotated by arcProgress degrees about the arc centre
            // so its colors travel with the arcs.
            if (!expanding && sweepGradient != null) {
                float cx = arcBounds.centerX(), cy = arcBounds.centerY();
                rotationMatrix.setRotate(spin, cx, cy);
                sweepGradient.setLocalMatrix(rotationMatrix);
            }

            // Two arcs 180 degrees apart. While growing at arcProgress 60 they cover 0–60 and
            // 180–240; while moving at arcProgress 200 they cover 110–200 and 290–380. When the
            // animator wraps from 360 to 0 the start goes from 270 to -90, the same angle, so the
            // motion stays continuous.
            for (int i = 0; i < 2; i++) {
                float sweep, start;
                if (expanding) {
                    start = i * 180;
                    sweep = arcProgress;
                } else {
                    start = i * 180 + arcProgress - maxSweep;
                    sweep = maxSweep;
                }
                // The blurred glow goes first so that the sharp gradient arc is drawn on top of
                // it.
                canvas.drawArc(arcBounds, start, sweep, false, glowPaint);
                canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
            }

            if (!hideText && drawnLength != 0) {
                drawCenteredLayout(canvas, titleLayout, width / 2f, width / 2f);
                drawCenteredLayout(canvas, timeLayout, width / 2f,
                        width / 2f + titleLayout.getHeight() + AbstractKeyFormat.dpToPx(10f));
            }
        } else if (state == ConnectionState.Connected) {
            // The title is placed at width / 2 and the time below it by the title height plus
            // AbstractKeyFormat.dpToPx(10f); the vertical placement uses the width as well,
            // treating the view as square.
            drawCenteredLayout(canvas, titleLayout, width / 2f, width / 2f);
            drawCenteredLayout(canvas, timeLayout, width / 2f,
                    width / 2f + titleLayout.getHeight() + AbstractKeyFormat.dpToPx(10f));
            // A full glow circle, then the gradient circle, both at the disc radius.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - margin - ringWidth, glowPaint);
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - margin - ringWidth, arcPaint);
        }
    }

    /**
     * Draws a layout horizontally centered on x, with its top at y.
     */
    public static void drawCenteredLayout(Canvas c, StaticLayout l, float x, float y) {
        c.save();
        // Shifts left by half the layout width so the layout's centre lands on x.
        c.translate(x - l.getWidth() / 2f, y);
        l.draw(c);
        c.restore();
    }

    /**
     * Reports this view as a button to accessibility services.
     */
    @Override public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reported as a Button class, while the spoken label comes from the content description
        // set in setState.
        info.setClassName(Button.class.getName());
    }

    /**
     * Adjusts layout paths and arcs on size changes.
     */
    @Override public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // === Layout Values ===
        width = (float) w;
        // Every size derives from the width. For w = 800: ringWidth 53.3, margin 50,
        // pathStrokeWidth 16, textSize 66.7, arcStrokeWidth 5.
        height = h;
        ringWidth = width / 15f;
        margin = width / 16f;
        pathStrokeWidth = width / 50f;
        textSize = width / 12f;
        arcStrokeWidth = width / 160f;

        // === Arc Setup ===
        float verticalOffset = (ringWidth + margin) * 2;
        // For h = 800 with the sizes above: the offset is 2 × 103.3 = 206.7, so arcSize = 593 and
        // arcLength = (800 - 593) × 1.5 = 310.
        int arcSize = (int) (height - verticalOffset);
        arcLength = (int) ((height - arcSize) * 1.5f);

        // === Initialize Paint ===
        initPaints();

        // === Path Base Setup ===
        // Both axes are centered on width / 2
        float cxFixed = width / 2f;
        // For width 800: 400 - 53.3 - 25 = 321.7.
        float baseRadius = width / 2f - ringWidth - margin / 2f;
        float gap = margin / 2f;

        Random random = new Random();
        // Each radius starts within ±0.6 × ringWidth of baseRadius (about ±32 for width 800).
        for (int i = 0; i < PATH_COUNT; i++)
            for (int j = 0; j < SEGMENTS; j++)
                radii[i][j] = (random.nextFloat() - 0.5f) * 1.2f * ringWidth + baseRadius;

        // === Sin/Cos Precompute ===
        Random random1 = new Random();
        // Index j is at j × 15 degrees.
        for (int j = 0; j <= SEGMENTS; j++) {
            double radians = Math.toRadians(j * (360f / SEGMENTS));
            sinTable[j] = Math.sin(radians);
            cosTable[j] = Math.cos(radians);
        }

        // Clamp range for the radii; for width 800 this is 268.3 to 353.7.
        float r11 = cxFixed - ringWidth * 2f - gap;
        float r12 = cxFixed - ringWidth * 0.4f - gap;

        // === Path Generation with Radial Variation ===
        for (int i = 0; i < PATH_COUNT; i++) {
            Path p = paths.get(i);
            p.rewind();

            for (int j = 0; j < SEGMENTS; j++) {
                // Adds jitter of up to ±0.05 × ringWidth on each size change before clamping.
                float varC = 0.1f * ringWidth * (random1.nextFloat() - 0.5f);
                radii[i][j] += varC;
                radii[i][j] = Math.max(r11, Math.min(r12, radii[i][j]));

                // x uses sine and y uses cosine around (width/2, width/2), so index 0 lies
                // straight below the centre and the points then move toward the right side.
                float x = cxFixed + (float) (radii[i][j] * sinTable[j]);
                float y = cxFixed + (float) (radii[i][j] * cosTable[j]);

                // The first segment and any skipped segment begin a new subpath instead of drawing
                // a curve.
                if (j == 0 || skip[i][j]) p.moveTo(x, y);
                else {
                    soft[i][j] += 0.2f * (random1.nextFloat() - 0.5f);
                    soft[i][j] = Math.max(-0.5f, Math.min(0.5f, soft[i][j]));
                    // The control point sits on the same angle at radius r × (1 + soft / 4), so at
                    // most ±12.5% off; for r = 300 and soft = 0.4 it is at 330.
                    float cpR = radii[i][j] + soft[i][j] * radii[i][j] / 4;
                    float cpx = cxFixed + (float) (cpR * sinTable[j]);
                    float cpy = cxFixed + (float) (cpR * cosTable[j]);
                    p.quadTo(cpx, cpy, x, y);
                }
            }

            // === Close path loop ===
            soft[i][0] += 0.2f * (random1.nextFloat() - 0.5f);
            // The closing curve gets its own step of the random walk on soft[i][0].
            soft[i][0] = Math.max(-0.5f, Math.min(0.5f, soft[i][0]));

            float cpLoopR = radii[i][0] + soft[i][0] * radii[i][0] / 4;
            float cpx = cxFixed + (float) (cpLoopR * sinTable[SEGMENTS]);
            float cpy = cxFixed + (float) (cpLoopR * cosTable[SEGMENTS]);
            // Index SEGMENTS is 360 degrees and uses radii[i][0], so the closing curve ends
            // exactly on the path's starting point.
            float sx = cxFixed + (float) (radii[i][0] * sinTable[SEGMENTS]);
            float sy = cxFixed + (float) (radii[i][0] * cosTable[SEGMENTS]);
            p.quadTo(cpx, cpy, sx, sy);
        }

        // === Idle Ring ===
        float ringR = height / 2f;
        // The arc starts at -45 degrees and sweeps 270, leaving a 90-degree gap centred straight
        // above the centre.
        float shiftY = -45f;
        // For h = 800 and arcSize = 593, the inset is 296.5, so the arc rectangle is 207 wide with
        // radius 103.5.
        float inset = arcSize / 2f;
        ringPath = new Path();
        ringPath.addArc(new RectF(inset, inset, height - inset, height - inset),
                shiftY, 270f);
        ringPath.moveTo(ringR, ringR - (height - arcSize) * 0f);
        // The stem runs up from the centre by half of (height - arcSize), which equals the arc
        // radius, so it reaches the top of the gap.
        ringPath.lineTo(ringR, ringR - (height - arcSize) * 0.5f);

        // === Initial Connected Render ===
        fullBounds.set(0, 0, height, height);
        viewBounds.set(0, 0, h, h);
        // Inset by margin + ringWidth on every side, so the arcs run along the edge of the inner
        // disc.
        arcBounds.set(margin + ringWidth, margin + ringWidth,
                height - margin - ringWidth,
                height - margin - ringWidth);

        // When the view is sized while already Connected, ringPath is shifted up 3.4 px and scaled
        // by 0.98 about the centre once per frame count. For arcLength 310 that is 63 steps,
        // giving a total scale of about 0.28.
        if (state == ConnectionState.Connected) {
            int frames = (int) (arcLength / 5f + 1);
            for (int i = 0; i < frames; i++) {
                translateMatrix.setTranslate(0, -3.4f);
                scaleMatrix.setScale(0.98f, 0.98f,
                        fullBounds.centerX(), fullBounds.centerY());

                int color = context.getColor(R.color.nv_on_primary);
                pathPaint.setColor(color);

                ringPath.transform(translateMatrix);
                ringPath.transform(scaleMatrix);
            }
            // Records that the pre-render ran; drawnLength now makes the text guard in onDraw
            // nonzero.
            connectedDrawn = true;
            drawnLength = arcLength;
        }

        // === Particle Cache ===
        if (cacheBitmap == null || cacheBitmap.getWidth() != (int)width ||
                cacheBitmap.getHeight() != (int)height) {
            // A new bitmap is created only when the size differs, so repeated same-size passes
            // keep the old image.
            cacheBitmap = Bitmap.createBitmap((int) width, (int) height,
                    Bitmap.Config.ARGB_8888);
            long now = System.currentTimeMillis();
            // A size change within 3000 ms of the last render leaves the new bitmap unpainted.
            if (now - lastParticleTime >= 3000) {
                lastParticleTime = now;
                Canvas c = new Canvas(cacheBitmap);
                // Clears the bitmap to fully transparent before the glow and stroke passes.
                c.drawColor(ZERO_VALUE, PorterDuff.Mode.CLEAR);
                for (Path p : paths) {
                    c.drawPath(p, particleGlowPaint);
                    c.drawPath(p, particleStrokePaint);
                }
            }
        }
    }

    /**
     * Does nothing when the state is unchanged. Otherwise it updates the content description, then
     * starts or cancels each animator for the new state, and finally sets the gradient, feedback
     * and redraw.
     */
    public void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        if (oldState != newState) {
            state = newState;

            // Connected maps to the disconnect hint, Connecting and Disconnecting to their
            // progress strings, and anything else to the connect hint.
            String contentDesc = context.getString(
                    newState == ConnectionState.Connected
                            ? R.string.tap_to_disconnect
                            : newState == ConnectionState.Connecting
                            ? R.string.nv_connecting
                            : newState == ConnectionState.Disconnecting
                            ? R.string.nv_disconnecting
                            : R.string.tap_to_connect
            );
            setContentDescription(contentDesc);

            // Only Connecting uses connectingColors; every other state uses idleColors.
            int[] from = oldState == ConnectionState.Connecting ? connectingColors : idleColors;
            int[] to = newState == ConnectionState.Connecting ? connectingColors : idleColors;

            // Blending runs only when entering Connecting or Connected. Connecting to Connected
            // blends connecting to idle colors over 500 ms, while Disconnected to Connected blends
            // idle to idle.
            if (newState == ConnectionState.Connecting || newState == ConnectionState.Connected) {
                if (colorAnimator != null) colorAnimator.cancel();
                if (from != null && to != null && from.length == to.length) {
                    int len = from.length;
                    if (previousColors == null || previousColors.length != len)
                        previousColors = new int[len];

                    colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                    colorAnimator.setDuration(500);
                    colorAnimator.setInterpolator(new LinearInterpolator());
                    colorAnimator.addUpdateListener((ValueAnimator a) -> {
                        float t = a.getAnimatedFraction();
                        for (int i = 0; i < len; i++) previousColors[i] = blendColor(t, from[i], to[i]);
                        // These updates run on later frames, so they replace the gradient set
                        // further down in this method and drop any rotation matrix until onDraw
                        // sets it again.
                        sweepGradient = new SweepGradient(width / 2f, height / 2f, previousColors, new float[]{0f, .25f, .5f, .75f, 1});
                        arcPaint.setShader(sweepGradient);
                        invalidate();
                    });
                    colorAnimator.start();
                }
            }

            int oldPc = primaryColor;
            // Connecting uses the secondary text color; every other state uses the primary one.
            int newPc = context.getColor(
                    newState == ConnectionState.Connecting
                            ? R.color.nv_text_secondary
                            : newState == ConnectionState.Connected
                            ? R.color.nv_text_primary
                            : R.color.nv_text_primary
            );

            if (textColorAnimator != null) textColorAnimator.cancel();
            textColorAnimator = ValueAnimator.ofArgb(oldPc, newPc);
            textColorAnimator.setDuration(400);
            textColorAnimator.addUpdateListener(animator -> {
                // The new color goes to the text paint that the layouts share, then a redraw is
                // requested.
                primaryColor = (int) animator.getAnimatedValue();
                primaryTextPaint.setColor(primaryColor);
                invalidate();
            });
            textColorAnimator.start();

            if (newState == ConnectionState.Connected) {
                if (glowAnimator != null) glowAnimator.cancel();
                // Alpha goes from 100 to 180 and back to 100 every 1300 ms, repeating until the
                // state leaves Connected.
                glowAnimator = ValueAnimator.ofInt(100, 180, 100);
                glowAnimator.setDuration(1300);
                glowAnimator.setRepeatCount(ValueAnimator.INFINITE);
                glowAnimator.setRepeatMode(ValueAnimator.RESTART);
                glowAnimator.setInterpolator(new LinearInterpolator());
                glowAnimator.addUpdateListener(a -> {
                    glowAlpha = (int) a.getAnimatedValue();
                    glowPaint.setColor(ColorTools.withAlpha(context.getColor(R.color.nv_primary), glowAlpha));
                    invalidate();
                });
                glowAnimator.start();
            } else {
                if (glowAnimator != null) glowAnimator.cancel();
                glowAlpha = 100;
            }

            if (newState == ConnectionState.Connecting) {
                // A pulse that is already running is kept rather than restarted.
                if (pulseAnimator == null || !pulseAnimator.isRunning()) {
                    pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
                    pulseAnimator.setDuration(2000);
                    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    pulseAnimator.setInterpolator(new LinearInterpolator());
                    pulseAnimator.addUpdateListener((var animation) -> {
                        float progress = (float) animation.getAnimatedValue();
                        // pulseScale = 1 + 0.05 × sin(2πp), so it lies between 0.95 and 1.05 every
                        // 2 s; at p = 0.25 it is 1.05.
                        pulseScale = 1.0f + (float) Math.sin(progress * 2 * Math.PI) * 0.05f;
                        invalidate();
                    });
                    pulseAnimator.start();
                }
            } else {
                if (pulseAnimator != null) pulseAnimator.cancel();
                pulseScale = 1f;
            }

            if (newState == ConnectionState.Disconnected) {
                if (fadeAnimator == null || !fadeAnimator.isRunning()) {
                    fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                    fadeAnimator.setDuration(1600);
                    fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    fadeAnimator.setInterpolator(new LinearInterpolator());
                    fadeAnimator.addUpdateListener((var animation) -> {
                        float progress = (float) animation.getAnimatedValue();
                        // The sine is mapped to 0..1; at p = 0.75 it is 0, giving scale 0.94 and
                        // alpha 200, and at p = 0.25 scale 1.06 and alpha 255.
                        float breathingProgress = (float) ((Math.sin(progress * 2 * Math.PI) + 1) / 2);
                        scale = 0.94f + breathingProgress * (1.06f - 0.94f);
                        alpha = (int) (200 + breathingProgress * (255 - 200));
                        invalidate();
                    });
                    fadeAnimator.start();
                }
            } else {
                if (fadeAnimator != null) {
                    // Set to null so the next entry into Disconnected builds a fresh animator.
                    fadeAnimator.cancel();
                    fadeAnimator = null;
                }
                scale = 1f;
                alpha = 255;
            }

            if (newState == ConnectionState.Connecting) {
                // Reset so that the arcs grow again from zero degrees.
                expanding = true;
                sweepGradient = new SweepGradient(width / 2f, height / 2f, connectingColors, new float[]{0f, 0.25f, 0.5f, 0.75f, 1.0f});
                arcPaint.setShader(sweepGradient);

                // Starts the gradient with no rotation about the arc centre.
                rotationMatrix.setRotate(0f, arcBounds.centerX(), arcBounds.centerY());
                sweepGradient.setLocalMatrix(rotationMatrix);

                if (rotationAnimator == null || !rotationAnimator.isRunning()) {
                    if (rotationAnimator != null) rotationAnimator.cancel();
                    rotationAnimator = ValueAnimator.ofInt(0, 360);
                    rotationAnimator.setDuration(2500);
                    rotationAnimator.setInterpolator(new LinearInterpolator());
                    rotationAnimator.addUpdateListener(animation -> {
                        // Covers 0 to 360 in 2500 ms and restarts; rotation follows the same
                        // value.
                        arcProgress = (int) animation.getAnimatedValue();
                        rotation = arcProgress;
                        invalidate();
                    });
                    rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

                    if (rotationAnimator == null) return;
                    rotationAnimator.start();
                }
            } else if (newState == ConnectionState.Connected) {
                // Here to is idleColors, so the Connected circle uses the idle gradient.
                sweepGradient = new SweepGradient(width / 2f, height / 2f, to, new float[]{0f, 0.25f, 0.5f, 0.75f, 1.0f});
                arcPaint.setShader(sweepGradient);
                // Haptic feedback fires only when entering Connected; hapticEnabled is final and
                // true.
                if (hapticEnabled) performHapticFeedback(1);

                invalidate();
            } else if (newState == ConnectionState.Disconnecting) {
                invalidate();
            } else if (newState == ConnectionState.Disconnected) {
                invalidate();
            }
        }
    }

    /**
     * Rebuilds the time layout at the fixed timeWidth using secondaryTextPaint and requests a
     * redraw.
     */
    public void setTime(String text) {
        timeLayout = new StaticLayout(text, secondaryTextPaint, timeWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        invalidate();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ValueAnimator a : new ValueAnimator[]{glowAnimator, pulseAnimator, fadeAnimator, rotationAnimator})
            if (a != null) a.resume();
    }

    @Override protected void onDetachedFromWindow() {
        for (ValueAnimator a : new ValueAnimator[]{glowAnimator, pulseAnimator, fadeAnimator, rotationAnimator})
            if (a != null) a.pause();
        super.onDetachedFromWindow();
    }
}
