/*
 * Drawn content of the app's animated views, by tag. Tag 9, the splash logo: after the style's
 * start delay the logo grows in, then a shine sweeps over it again and again; once the first
 * sweep is done the intro counts as finished and the view's listener runs. The animation only
 * advances while the view is active, and with motion off (duration scale 0 or reduced motion) the
 * intro finishes at once. Tag 12, the connect button's face: a disc coloured by the connection
 * state, with a turning arc while connecting or disconnecting, the session time when connected
 * and the state's word otherwise, dimmed when disabled and pressed in while touched; a tap on the
 * face clicks the button.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.evdetec.common.ui.views.SplashLogoView;
import app.evdetec.common.ui.views.VpnConnectionButtonView;

public final class ContentFactory {
    private static final long INTRO_MS = 700L;

    public final Object view;
    public final byte tag;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** Animation time of the splash logo, advanced only while the view is active. */
    private long splashTimeMs;
    private long lastFrameMs = -1L;

    public ContentFactory(Object view, byte tag) {
        this.view = view;
        this.tag = tag;
    }

    /** Draws one frame; true while the content still animates. */
    public boolean draw(Canvas canvas, int width, int height, long nowMs) {
        if (tag == 9) {
            return drawSplash(canvas, width, height, nowMs);
        }
        return drawFace(canvas, width, height, nowMs);
    }

    public boolean onTouch(View host, MotionEvent event) {
        if (tag != 12) {
            return false;
        }
        VpnConnectionButtonView button = (VpnConnectionButtonView) view;
        if (!button.isEnabled()) {
            button.touchTracker.release();
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.touchTracker.press(SystemClock.uptimeMillis());
                return true;
            case MotionEvent.ACTION_UP:
                boolean wasPressed = button.touchTracker.pressed;
                button.touchTracker.release();
                if (wasPressed) {
                    button.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                button.touchTracker.release();
                return true;
            default:
                return true;
        }
    }

    private boolean drawSplash(Canvas canvas, int width, int height, long nowMs) {
        SplashLogoView splash = (SplashLogoView) view;
        ShimmerSpec style = (ShimmerSpec) splash.style.getValue();
        boolean active = (Boolean) splash.isActive.getValue();
        float scale = splash.durationScale.getFloatValue();
        boolean noMotion = scale == 0.0f || (Boolean) splash.reduceMotion.getValue();
        if (noMotion) {
            // Without motion the logo is shown at its final size straight away.
            splashTimeMs = Math.max(splashTimeMs, style.startDelayMs + INTRO_MS);
        } else if (lastFrameMs >= 0 && active) {
            splashTimeMs += (long) ((nowMs - lastFrameMs) / Math.max(scale, 0.01f));
        }
        lastFrameMs = active ? nowMs : -1L;
        long t = splashTimeMs - style.startDelayMs;
        float grow = t <= 0 ? 0.0f : Math.min(1.0f, t / (float) INTRO_MS);
        float size = Math.min(width, height) * style.logoSizeFraction * (0.6f + 0.4f * grow);
        float left = (width - size) / 2.0f;
        float top = (height - size) / 2.0f;
        bounds.set(left, top, left + size, top + size);
        paint.setShader(null);
        paint.setColor(style.baseColor);
        paint.setAlpha((int) (255 * grow));
        canvas.drawRoundRect(bounds, size * 0.28f, size * 0.28f, paint);
        long cycle = style.sweepDurationMs + style.repeatDelayMs;
        long sweepTime = t - INTRO_MS;
        if (grow >= 1.0f && sweepTime >= 0 && sweepTime % cycle < style.sweepDurationMs && !noMotion) {
            float progress = (sweepTime % cycle) / (float) style.sweepDurationMs;
            float band = size * style.bandWidthFraction;
            float x = left - band + (size + 2 * band) * progress;
            int shine = Color.argb((int) (255 * style.shineStrength), Color.red(style.shineColor),
                    Color.green(style.shineColor), Color.blue(style.shineColor));
            paint.setShader(new LinearGradient(x - band, top, x + band, top + size * (float) Math.tan(Math.toRadians(style.angleDegrees)),
                    new int[]{Color.TRANSPARENT, shine, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            paint.setAlpha(255);
            canvas.drawRoundRect(bounds, size * 0.28f, size * 0.28f, paint);
            paint.setShader(null);
        }
        if (!splash.introFinished && (noMotion || sweepTime >= style.sweepDurationMs)) {
            splash.introFinished = true;
            Runnable listener = splash.onIntroFinishedListener;
            if (listener != null) {
                splash.post(listener);
            }
        }
        return active && !noMotion;
    }

    private boolean drawFace(Canvas canvas, int width, int height, long nowMs) {
        VpnConnectionButtonView button = (VpnConnectionButtonView) view;
        ConnectionState state = (ConnectionState) button.connectionState_mutable.getValue();
        boolean enabled = (Boolean) button.enabledState.getValue();
        boolean visible = (Boolean) button.visibleState.getValue();
        float scale = button.durationScale.getFloatValue();
        boolean noMotion = scale == 0.0f || (Boolean) button.reduceMotion.getValue();
        float face = Math.min(Math.min(width, height), button.getResources().getDimension(com.selvirio.vpn.R.dimen.nv_connect_face_size));
        if (button.touchTracker.pressed) {
            face *= 0.94f;
        }
        float cx = width / 2.0f;
        float cy = height / 2.0f;
        int color;
        switch (state) {
            case Connected:
                color = 0xFF2E7D32;
                break;
            case Connecting:
            case Disconnecting:
                color = 0xFFF9A825;
                break;
            default:
                color = 0xFF37474F;
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(enabled ? 255 : 140);
        canvas.drawCircle(cx, cy, face / 2.0f, paint);
        boolean busy = state == ConnectionState.Connecting || state == ConnectionState.Disconnecting;
        if (busy) {
            float inset = face * 0.06f;
            bounds.set(cx - face / 2 + inset, cy - face / 2 + inset, cx + face / 2 - inset, cy + face / 2 - inset);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(face * 0.035f);
            paint.setColor(Color.WHITE);
            float turn = noMotion ? 0.0f : (nowMs / Math.max(scale, 0.01f) * 0.36f) % 360.0f;
            canvas.drawArc(bounds, turn, 90.0f, false, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        String time = (String) button.timeText_mutable.getValue();
        int statusRes = state == ConnectionState.Connecting ? com.selvirio.vpn.R.string.nv_connecting
                : state == ConnectionState.Connected ? com.selvirio.vpn.R.string.connected
                : state == ConnectionState.Disconnecting ? com.selvirio.vpn.R.string.nv_disconnecting
                : com.selvirio.vpn.R.string.disconnected;
        String label = state == ConnectionState.Connected && !time.isEmpty() ? time : button.getResources().getString(statusRes);
        paint.setTextSize(face * 0.16f);
        // Longer words shrink to fit within the disc.
        paint.setTextSize(paint.getTextSize() * Math.min(1.0f, face * 0.8f / paint.measureText(label)));
        canvas.drawText(label, cx, cy - (paint.descent() + paint.ascent()) / 2.0f, paint);
        return busy && visible && !noMotion;
    }
}
