/*
 * Text span that draws its text with a fixed alpha and a shader taken from a derived value, which
 * an indexed lambda bound to this span computes. startTime is mutable state set to a packed
 * DisplayScale constant. UpdateAppearance marks the span as affecting drawing only, not layout.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class ShaderTextSpan extends CharacterStyle implements UpdateAppearance {
    public final SpanShaderBrush gradient;
    public final float alpha;
    public final ParcelableMutableState startTime;
    public final DerivedValue shader;

    public ShaderTextSpan(SpanShaderBrush gradient, float alpha) {
        this.gradient = gradient;
        this.alpha = alpha;
        this.startTime = CheckUtils.mutableStateOf(new DisplayScale(9205357640488583168L));
        IndexedLambda calculation = new IndexedLambda(this, (byte) 26);
        this.shader = new DerivedValue(calculation);
    }

    @Override
    // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint tp) {
        NumberMessages.setAlpha(tp, this.alpha);
        // The shader is read from the derived value on each draw, not stored in the span.
        tp.setShader((Shader) this.shader.getValue());
    }
}
