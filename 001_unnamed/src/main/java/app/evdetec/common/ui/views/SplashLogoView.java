/*
 * Hosts a Compose splash logo and publishes observable state that the Compose content reads:
 * isActive, durationScale, reduceMotion and style. Attaching finds the lifecycle owner and adds a
 * lifecycle observer to it, registers a content observer on the system animator duration scale,
 * and then recomputes motion and activity state. Detaching undoes each of these registrations.
 * Window focus, window visibility and aggregated visibility callbacks recompute the state.
 * refreshMotionState always finishes by calling updateActiveState, so any motion change also
 * re-evaluates isActive.
 */
package app.evdetec.common.ui.views;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import unnamed.WindowStateListener;
import unnamed.ContentFactory;
import unnamed.CheckUtils;
import unnamed.AnimatedFloat;
import unnamed.SettingsObserver;
import unnamed.ParcelableMutableState;
import unnamed.ShimmerSpec;
import unnamed.KeyFormatSpec;
import unnamed.ComposeView;
import unnamed.EdgeTreatment;

/**
 * Hosts the Compose splash logo and tracks whether its animation may run.
 */
public final class SplashLogoView extends FrameLayout {
    /**
     * Only updateActiveState sets this to true, when every visibility and lifecycle condition
     * holds; detaching forces it back to false.
     */
    public final ParcelableMutableState isActive = CheckUtils.mutableStateOf(Boolean.FALSE);
    /**
     * Holds 0 when motion is disabled or the system setting is negative; otherwise it holds the
     * system animator duration scale, which defaults to 1.0 when the setting is absent.
     */
    public final AnimatedFloat durationScale = new AnimatedFloat(1.0f);
    /**
     * True on low-RAM devices or while power-save mode is on; refreshMotionState recomputes it.
     */
    public final ParcelableMutableState reduceMotion = CheckUtils.mutableStateOf(Boolean.FALSE);
    public final ParcelableMutableState style = CheckUtils.mutableStateOf(new ShimmerSpec());
    /**
     * Read by refreshMotionState; false forces durationScale to 0 whatever the system setting is.
     */
    public boolean motionEnabled = true;
    public LifecycleOwner lifecycleOwner;
    public final WindowStateListener windowStateListener = new WindowStateListener(this, (byte) 1);
    public final SettingsObserver settingsObserver = new SettingsObserver(this, new Handler(Looper.getMainLooper()), (byte) 1);
    public boolean introFinished;
    /**
     * Replaced by each call to setOnIntroFinishedListener, so only one listener is kept at a time.
     */
    public Runnable onIntroFinishedListener;

    public SplashLogoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Hides this frame and the Compose tree under it from accessibility services.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        ComposeView compose = new ComposeView(context);
        compose.setViewCompositionStrategy(EdgeTreatment.COMPOSITION_STRATEGY);
        compose.setContent(new KeyFormatSpec(1631412933, true, new ContentFactory(this, (byte) 9)));
        // The ComposeView fills the frame because both dimensions are MATCH_PARENT.
        addView(compose, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setStyle(ShimmerSpec value) {
        // Rejects null with a NullPointerException before the state is written.
        value.getClass();
        // The Compose content observing style reads the new spec.
        style.setValue(value);
    }

    public void setShineStrength(float value) {
        // Each of these setters reads the current spec and writes the result of ShimmerSpec.copy
        // back into style, so the other fields come from the stored value.
        ShimmerSpec current = (ShimmerSpec) style.getValue();
        style.setValue(ShimmerSpec.copy(current, value, 0.0f, 0, 495));
    }

    public void setStartDelay(int value) {
        ShimmerSpec current = (ShimmerSpec) style.getValue();
        style.setValue(ShimmerSpec.copy(current, 0.0f, 0.0f, value, 255));
    }

    public void setLogoSizeFraction(float value) {
        ShimmerSpec current = (ShimmerSpec) style.getValue();
        style.setValue(ShimmerSpec.copy(current, 0.0f, value, 0, 479));
    }

    public void setMotionEnabled(boolean value) {
        this.motionEnabled = value;
        refreshMotionState();
    }

    public void setOnIntroFinishedListener(Runnable value) {
        // Rejects null before the listener is stored.
        value.getClass();
        this.onIntroFinishedListener = value;
        // A listener registered after the intro is already marked finished runs at once, so a late
        // registration still gets notified.
        if (this.introFinished) {
            value.run();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The owner is stored here so that detach can remove the observer from the same lifecycle,
        // and so that updateActiveState can read its state.
        this.lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            Lifecycle registry = lifecycleOwner.getLifecycle();
            if (registry != null) {
                registry.addObserver(this.windowStateListener);
            }
        }
        getContext().getContentResolver().registerContentObserver(Settings.Global.getUriFor("animator_duration_scale"), false, this.settingsObserver);
        // This runs last so the lifecycle owner is already set when updateActiveState runs inside
        // refreshMotionState.
        refreshMotionState();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears isActive first so the animation stops even though the lifecycle observer is
        // removed below.
        this.isActive.setValue(Boolean.FALSE);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            Lifecycle registry = lifecycleOwner.getLifecycle();
            if (registry != null) {
                registry.removeObserver(this.windowStateListener);
            }
        }
        this.lifecycleOwner = null;
        getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityAggregated(boolean z) {
        super.onVisibilityAggregated(z);
        // These callbacks do nothing until the constructor has added the ComposeView child.
        if (getChildCount() > 0) {
            updateActiveState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (getChildCount() > 0) {
            // Focus changes also re-read the system motion settings, not only the activity state.
            refreshMotionState();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        if (getChildCount() > 0) {
            updateActiveState();
        }
    }

    /** Active only while attached, shown, focused and the lifecycle is at least resumed. */
    public final void updateActiveState() {
        LifecycleOwner lifecycleOwner;
        Lifecycle registry;
        Lifecycle.State state;
        // The checks short-circuit in order. A window visibility of 0 means VISIBLE, and
        // compareTo(RESUMED) >= 0 passes only at RESUMED or a later enum constant. For example, an
        // owner in STARTED gives false.
        boolean value = isAttachedToWindow() && isShown() && getWindowVisibility() == 0
                && hasWindowFocus()
                && (lifecycleOwner = this.lifecycleOwner) != null
                && (registry = lifecycleOwner.getLifecycle()) != null
                && (state = registry.getCurrentState()) != null
                && state.compareTo(
                Lifecycle.State.RESUMED) >= 0;
        this.isActive.setValue(Boolean.valueOf(value));
    }

    public final void refreshMotionState() {
        boolean z = this.motionEnabled;
        float f = 0.0f;
        // Worked values: with motion disabled f stays 0; a setting of 0.5 gives 0.5; a setting of
        // -1 fails the check and leaves 0; a missing setting gives the default 1.0.
        if (z) {
            float f2 = Settings.Global.getFloat(getContext().getContentResolver(),
                    "animator_duration_scale", 1.0f);
            if (!(f2 < 0.0f)) {
                f = f2;
            }
        }
        this.durationScale.setFloatValue(f);
        boolean z2 = ((ActivityManager) getContext().getSystemService(
                ActivityManager.class)).isLowRamDevice()
                || ((PowerManager) getContext().getSystemService(
                PowerManager.class)).isPowerSaveMode();
        this.reduceMotion.setValue(Boolean.valueOf(z2));
        updateActiveState();
    }
}
