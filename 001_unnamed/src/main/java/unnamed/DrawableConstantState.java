/*
 * Acts as the shared constant state for two drawable kinds, chosen by mode. With mode 0 the
 * delegate must be another Drawable.ConstantState: each newDrawable call asks it for a fresh
 * drawable and wraps that in a DelegatingDrawable, and configuration and theme queries are
 * forwarded to it. Any other mode produces a StateBackedDrawable built from this state and reports
 * no configuration dependencies.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableConstantState extends Drawable.ConstantState {
    public final Object delegate;
    public final byte mode;

    public DrawableConstantState(Object delegate, byte mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.mode) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                wrapper.delegate = ((Drawable.ConstantState) this.delegate).newDrawable();
                // Routing the inner drawable's callback to the wrapper's callback object lets its
                // invalidate and scheduling requests pass through the wrapper.
                wrapper.delegate.setCallback(wrapper.callback);
                return wrapper;
            default:
                return new StateBackedDrawable(this);
        }
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        switch (this.mode) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                wrapper.delegate = ((Drawable.ConstantState) this.delegate).newDrawable(resources);
                wrapper.delegate.setCallback(wrapper.callback);
                return wrapper;
            default:
                // Resources are ignored in this mode.
                return new StateBackedDrawable(this);
        }
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.mode) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null);
                wrapper.delegate = ((Drawable.ConstantState) this.delegate).newDrawable(resources, theme);
                wrapper.delegate.setCallback(wrapper.callback);
                return wrapper;
            default:
                // The framework default for this overload calls newDrawable(resources), so this
                // mode still ends up with a StateBackedDrawable.
                return super.newDrawable(resources, theme);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState) this.delegate).getChangingConfigurations();
            default:
                return 0;
        }
    }

    @Override
    public final boolean canApplyTheme() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState) this.delegate).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }
}
