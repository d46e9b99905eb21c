/*
 * A RadioButton that adds tinting for its button, background and compound drawables, plus emoji
 * handling, each delegated to a helper. The constructor creates the helpers and loads each one
 * from the same attributes and default style attribute. Setters store values in a helper and
 * reapply tint, and drawableStateChanged reapplies the background and compound tints so they
 * follow the view state. The helper fields are assigned only after the superclass constructor
 * returns, and overrides called from that constructor see them as null, hence the null checks.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.selvirio.vpn.R;

public class TintRadioButton extends RadioButton implements TintableWidget {
    public final BackgroundTintHelper backgroundTintHelper;
    public EmojiTextViewHelper emojiTextViewHelper;
    public final CompoundButtonHelper mCompoundButtonHelper;
    public final CompoundDrawablesHelper mCompoundDrawablesHelper;

    public TintRadioButton(Context context, AttributeSet attrs) {
        // The same default style attribute is passed to every helper, so they all read from one
        // style.
        super(context, attrs, R.attr.radioButtonStyle);
        EmojiCompatInstaller.install(this,getContext());
        mCompoundButtonHelper = new CompoundButtonHelper(this);
        mCompoundButtonHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        backgroundTintHelper = new BackgroundTintHelper(this);
        backgroundTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        this.mCompoundDrawablesHelper = new CompoundDrawablesHelper(this);
        this.mCompoundDrawablesHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        // Goes through the lazy getter, which may already have created the helper during super
        // construction.
        getEmojiTextViewHelper().loadFromAttributes(attrs, R.attr.radioButtonStyle);
    }

    /**
     * Creates the helper on first use, so overrides such as setAllCaps and setFilters still work
     * if reached before the constructor body runs; the field has no initializer, so a helper
     * created that early is kept.
     */
    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (this.emojiTextViewHelper == null) {
            this.emojiTextViewHelper = new EmojiTextViewHelper(this);
        }
        return this.emojiTextViewHelper;
    }

    @Override // android.view.View
    public final void drawableStateChanged() {
        // Runs after super so the tints are applied against the new drawable state.
        super.drawableStateChanged();
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.applySupportBackgroundTint();
        }
        CompoundDrawablesHelper compoundDrawablesHelper = this.mCompoundDrawablesHelper;
        if (compoundDrawablesHelper != null) {
            compoundDrawablesHelper.applyCompoundDrawablesTints();
        }
    }

    /**
     * Returns null when the helper does not exist yet.
     */
    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            return backgroundTintHelper.getSupportBackgroundTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            return backgroundTintHelper.getSupportBackgroundTintMode();
        }
        return null;
    }

    @Override // unnamed.TintableWidget
    public ColorStateList getSupportButtonTintList() {
        CompoundButtonHelper compoundButtonHelper = this.mCompoundButtonHelper;
        if (compoundButtonHelper != null) {
            // Returns the helper's stored value directly, which may be null if none was set.
            return compoundButtonHelper.buttonTintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        CompoundButtonHelper compoundButtonHelper = this.mCompoundButtonHelper;
        if (compoundButtonHelper != null) {
            return compoundButtonHelper.buttonTintMode;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.mCompoundDrawablesHelper.getSupportCompoundDrawablesTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.mCompoundDrawablesHelper.getSupportCompoundDrawablesTintMode();
    }

    @Override // android.widget.TextView
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // Runs after super so the emoji helper sees the caps setting already applied.
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override // android.widget.TextView, android.view.View
    public void setBackgroundDrawable(Drawable background) {
        // The helper is told after the replacement, so it works with the new background.
        super.setBackgroundDrawable(background);
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onSetBackgroundDrawable();
        }
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            // The resource id is passed on so the helper knows which resource the background came
            // from.
            backgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override // android.widget.CompoundButton
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        CompoundButtonHelper compoundButtonHelper = this.mCompoundButtonHelper;
        if (compoundButtonHelper != null) {
            // The flag alternates: a call with it clear sets it and applies tint, and the next
            // call clears it without tinting.
            if (compoundButtonHelper.skipNextDraw) {
                compoundButtonHelper.skipNextDraw = false;
            } else {
                compoundButtonHelper.skipNextDraw = true;
                compoundButtonHelper.applyButtonTint();
            }
        }
    }

    @Override // android.widget.TextView
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Reapplies after super so newly set drawables pick up the current tint.
        super.setCompoundDrawables(left, top, right, bottom);
        CompoundDrawablesHelper compoundDrawablesHelper = this.mCompoundDrawablesHelper;
        if (compoundDrawablesHelper != null) {
            compoundDrawablesHelper.applyCompoundDrawablesTints();
        }
    }

    @Override // android.widget.TextView
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        CompoundDrawablesHelper compoundDrawablesHelper = this.mCompoundDrawablesHelper;
        if (compoundDrawablesHelper != null) {
            compoundDrawablesHelper.applyCompoundDrawablesTints();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override // android.widget.TextView
    public void setFilters(InputFilter[] filters) {
        // The array returned by the emoji helper replaces the caller's filters.
        super.setFilters(getEmojiTextViewHelper().getFilters(filters));
    }

    @Override // android.widget.CompoundButton
    public void setButtonDrawable(int resid) {
        // Resolves the resource, then goes through the Drawable overload so the tint and flag
        // logic apply.
        setButtonDrawable(DrawableResolver.getDrawable(getContext(), resid));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override // unnamed.TintableWidget
    public void setSupportButtonTintList(ColorStateList tint) {
        CompoundButtonHelper compoundButtonHelper = this.mCompoundButtonHelper;
        if (compoundButtonHelper != null) {
            compoundButtonHelper.buttonTintList = tint;
            // Marks the tint as explicitly set before applying it.
            compoundButtonHelper.hasButtonTint = true;
            compoundButtonHelper.applyButtonTint();
        }
    }

    @Override // unnamed.TintableWidget
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        CompoundButtonHelper compoundButtonHelper = this.mCompoundButtonHelper;
        if (compoundButtonHelper != null) {
            compoundButtonHelper.buttonTintMode = tintMode;
            // Marks the mode as explicitly set before applying it.
            compoundButtonHelper.hasButtonTintMode = true;
            compoundButtonHelper.applyButtonTint();
        }
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        CompoundDrawablesHelper compoundDrawablesHelper = this.mCompoundDrawablesHelper;
        // The tint is applied at once, so existing compound drawables change without waiting for a
        // state change.
        compoundDrawablesHelper.setSupportCompoundDrawablesTintList(tint);
        compoundDrawablesHelper.applyCompoundDrawablesTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        CompoundDrawablesHelper compoundDrawablesHelper = this.mCompoundDrawablesHelper;
        compoundDrawablesHelper.setSupportCompoundDrawablesTintMode(tintMode);
        compoundDrawablesHelper.applyCompoundDrawablesTints();
    }
}
