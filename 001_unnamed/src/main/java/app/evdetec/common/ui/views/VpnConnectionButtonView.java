/*
 * Hosts a Compose connect-button face and exposes observable state for it: connection state, time
 * text, enabled, blocked, visibility, duration scale and reduce-motion. visibleState combines
 * attachment, focus, the cover flag, the root-level cover and loading views, the lifecycle state
 * and the on-screen area. Attaching registers a frame-metrics listener on the hosting activity's
 * window, a pre-draw listener, a lifecycle observer and a content observer on the animator
 * duration scale, then refreshes settings and visibility. Detaching removes all of these. Touch
 * dispatch forwards only gestures that start inside the face and cancels a gesture that leaves it.
 */
package app.evdetec.common.ui.views;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.selvirio.vpn.R;

import unnamed.WindowStateListener;
import unnamed.ContentFactory;
import unnamed.CheckUtils;
import unnamed.AnimatedFloat;
import unnamed.SettingsObserver;
import unnamed.ParcelableMutableState;
import unnamed.ConnectionState;
import unnamed.TouchTracker;
import unnamed.KeyFormatSpec;
import unnamed.PrefsStore;
import unnamed.FrameMetricsListener;
import unnamed.PreDrawListener;
import unnamed.ComposeView;
import unnamed.PlaceholderView;
import unnamed.EdgeTreatment;

/**
 * Connect button hosting a Compose face; tracks its visibility and the motion settings for its animation.
 */
public final class VpnConnectionButtonView extends FrameLayout {
    public final ParcelableMutableState connectionState_mutable = CheckUtils.mutableStateOf(ConnectionState.Disconnected);
    public final ParcelableMutableState timeText_mutable = CheckUtils.mutableStateOf("");
    public final ParcelableMutableState enabledState = CheckUtils.mutableStateOf(Boolean.TRUE);
    public final ParcelableMutableState blocked_mutable = CheckUtils.mutableStateOf(Boolean.FALSE);
    public boolean covered;
    public boolean touchLocked;
    /**
     * Set on ACTION_DOWN, and cleared on UP, on CANCEL, or when the pointer leaves the face; later
     * events of a gesture are dropped while it is false.
     */
    public boolean touchInFace;
    public Window attachedWindow;
    public PlaceholderView metricsObserver;
    public ViewGroup contentContainer;
    public final ParcelableMutableState visibleState = CheckUtils.mutableStateOf(Boolean.FALSE);
    public final AnimatedFloat durationScale = new AnimatedFloat(1.0f);
    public final ParcelableMutableState reduceMotion = CheckUtils.mutableStateOf(Boolean.FALSE);
    public final ParcelableMutableState overlayVisible = CheckUtils.mutableStateOf(Boolean.FALSE);
    public final TouchTracker touchTracker = new TouchTracker();
    public final FrameMetricsListener frameMetricsListener = new FrameMetricsListener(this);
    public View coverView;
    public View loadingView;
    public LifecycleOwner lifecycleOwner;
    /**
     * A reused buffer for getGlobalVisibleRect, so refreshVisibility allocates nothing.
     */
    public final Rect visibleRect = new Rect();
    public ViewGroup.LayoutParams layoutParams;
    /** Set once the button is back in the main layout after the splash. */
    public boolean restored;
    public final WindowStateListener windowListener = new WindowStateListener(this, (byte) 3);
    public final PreDrawListener preDrawListener = new PreDrawListener(this);
    public final SettingsObserver settingsObserver = new SettingsObserver(this, new Handler(Looper.getMainLooper()), (byte) 2);

    public VpnConnectionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, which excludes this frame itself from
        // accessibility.
        setImportantForAccessibility(2);
        ComposeView compose = new ComposeView(context);
        compose.setViewCompositionStrategy(EdgeTreatment.COMPOSITION_STRATEGY);
        compose.setContent(new KeyFormatSpec(-1584435919, true, new ContentFactory(this, (byte) 12)));
        addView(compose, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setState(ConnectionState value) {
        value.getClass();
        // Writes and haptics happen only on a real change, so setting Connected twice vibrates
        // once.
        if (this.connectionState_mutable.getValue() != value) {
            this.connectionState_mutable.setValue(value);
            if (value == ConnectionState.Connected) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        }
    }

    public void setTime(String value) {
        value.getClass();
        this.timeText_mutable.setValue(value);
    }

    public void setCovered(boolean value) {
        this.covered = value;
        // Recomputes at once so the Compose face reacts to the cover flag without waiting for a
        // window callback.
        refreshVisibility();
    }

    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        // Mirrors the enabled flag into observable state so the Compose content can read it.
        this.enabledState.setValue(value);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unwrap the context until the hosting activity is found.
        Context base = getContext();
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context wrapped = ((ContextWrapper) base).getBaseContext();
            // Stops when a wrapper reports itself as its own base, which would otherwise loop
            // forever.
            if (wrapped == base) {
                break;
            }
            base = wrapped;
        }
        Activity activity = base instanceof Activity ? (Activity) base : null;
        // Without an Activity the window stays null and no frame-metrics listener is added.
        this.attachedWindow = activity != null ? activity.getWindow() : null;
        if (this.attachedWindow != null) {
            this.attachedWindow.addOnFrameMetricsAvailableListener(this.frameMetricsListener,
                    new Handler(Looper.getMainLooper()));
        }
        // The cover and loading views are looked up on every attach; missing views stay null, and
        // refreshVisibility treats null as not hiding the button.
        this.coverView = getRootView().findViewById(R.id.cover);
        this.loadingView = getRootView().findViewById(R.id.loading);
        this.lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            Lifecycle registry = lifecycleOwner.getLifecycle();
            if (registry != null) {
                registry.addObserver(this.windowListener);
            }
        }
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        getContext().getContentResolver().registerContentObserver(Settings.Global.getUriFor("animator_duration_scale"), false, this.settingsObserver);
        refreshSettings();
        // These refreshes run after every field and listener above is set, because
        // refreshVisibility reads the lifecycle owner and the cover and loading views.
        refreshVisibility();
    }

    @Override
    public void onDetachedFromWindow() {
        this.visibleState.setValue(Boolean.FALSE);
        Window window = this.attachedWindow;
        if (window != null) {
            // Removes the listener from the same window it was added to, stored at attach time.
            window.removeOnFrameMetricsAvailableListener(this.frameMetricsListener);
        }
        this.attachedWindow = null;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            Lifecycle registry = lifecycleOwner.getLifecycle();
            if (registry != null) {
                registry.removeObserver(this.windowListener);
            }
        }
        this.lifecycleOwner = null;
        this.coverView = null;
        this.loadingView = null;
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int i, int i2) {
        int preferred = getResources().getDimensionPixelSize(R.dimen.nv_connect_size);
        // Height is forced EXACTLY to the smaller of the preferred size and the width (or the
        // preferred size when the width is UNSPECIFIED), then resolved against the height spec.
        // Example: preferred 200 and width AT_MOST 150 give 150. Height UNSPECIFIED keeps 150;
        // height AT_MOST 100 gives 100. The width spec passes through unchanged.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(View.resolveSize(Math.min(preferred,
                View.MeasureSpec.getMode(i) == 0 ? preferred : View.MeasureSpec.getSize(i)), i2), 1073741824));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getClass();
        // The frame itself never consumes touches; dispatchTouchEvent decides what reaches the
        // child.
        return false;
    }

    /**
     * Only gestures that start inside the connect face reach the content;
     * moving out of the face cancels the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getClass();
        // While blocked or locked, every event, including ACTION_DOWN, is dropped.
        if ((Boolean) this.blocked_mutable.getValue() || this.touchLocked) {
            return false;
        }
        // Only ACTION_DOWN (0) decides whether the gesture belongs to the face.
        if (event.getActionMasked() == 0) {
            this.touchInFace = PrefsStore.isInsideFace(event.getX(), event.getY(),
                    getWidth(), getHeight(), getResources().getDimension(R.dimen.nv_connect_face_size));
        }
        if (!this.touchInFace) {
            return false;
        }
        // A non-CANCEL event outside the face is turned into a CANCEL (3) and sent to the child so
        // it ends the gesture. The action is restored in finally because the event object belongs
        // to the caller. Returning true consumes this event, and touchInFace is now false, so the
        // rest of the gesture is dropped.
        if (event.getActionMasked() != 3
                && !PrefsStore.isInsideFace(event.getX(), event.getY(), getWidth(), getHeight(),
                getResources().getDimension(R.dimen.nv_connect_face_size))) {
            this.touchInFace = false;
            int originalAction = event.getAction();
            event.setAction(3);
            try {
                super.dispatchTouchEvent(event);
                return true;
            } finally {
                event.setAction(originalAction);
            }
        }
        boolean result = super.dispatchTouchEvent(event);
        // UP (1) or CANCEL ends the gesture, so the next gesture must start with a fresh
        // ACTION_DOWN inside the face.
        if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
            this.touchInFace = false;
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (getChildCount() > 0) {
            refreshSettings();
            // Settings are refreshed before visibility; refreshSettings itself does not recompute
            // visibleState.
            refreshVisibility();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        if (getChildCount() > 0) {
            refreshVisibility();
        }
    }

    /** Visible only while shown, focused, uncovered, resumed and with a non-empty on-screen area. */
    public final void refreshVisibility() {
        View view;
        Lifecycle registry;
        Lifecycle.State state;
        // Both cover views are checked through isShown, so a hidden or detached one does not block
        // the button. getGlobalVisibleRect returns false when the view is clipped entirely, and
        // isEmpty rejects a zero-area result. For example, a button scrolled fully off-screen
        // gives false.
        boolean value = isAttachedToWindow() && isShown() && getWindowVisibility() == 0
                && hasWindowFocus()
                && !this.covered
                && ((view = this.coverView) == null || !view.isShown())
                && ((view = this.loadingView) == null || !view.isShown())
                && this.lifecycleOwner != null
                && (registry = this.lifecycleOwner.getLifecycle()) != null
                && (state = registry.getCurrentState()) != null
                && state.compareTo(
                Lifecycle.State.RESUMED) >= 0
                && getGlobalVisibleRect(this.visibleRect)
                && !this.visibleRect.isEmpty();
        this.visibleState.setValue(Boolean.valueOf(value));
    }

    public final void refreshSettings() {
        float f = Settings.Global.getFloat(getContext().getContentResolver(),
                "animator_duration_scale", 1.0f);
        // A negative scale is clamped to 0 and a missing setting defaults to 1.0. Unlike the
        // splash view, there is no motion switch that overrides the system value.
        if (f < 0.0f) {
            f = 0.0f;
        }
        this.durationScale.setFloatValue(f);
        boolean z = ((ActivityManager) getContext().getSystemService(
                ActivityManager.class)).isLowRamDevice()
                || ((PowerManager) getContext().getSystemService(
                PowerManager.class)).isPowerSaveMode();
        this.reduceMotion.setValue(Boolean.valueOf(z));
    }

    public ConnectionState getState() {
        return (ConnectionState) this.connectionState_mutable.getValue();
    }
}
