/*
 * A two-argument function that repeats one of two render calls with stored arguments, chosen by
 * kind. Kind 0 renders CancelContent with a modifier and a cancel callback; any other kind renders
 * ByteFormatter with parts and a key format spec. The composer comes from the call, while the
 * second argument must be an Integer whose value is unused.
 */
package unnamed;

public final class FunctionWrapper implements Function2 {
    public final Object target;
    public final FunctionMarker content;
    public final byte changed;
    public final byte kind;

    public FunctionWrapper(Object target, FunctionMarker content, int changed, byte kind) {
        this.kind = kind;
        this.target = target;
        this.content = content;
        this.changed = (byte) changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        byte kind = this.kind;
        Object unitValue = kotlin.Unit.INSTANCE;
        byte changed = this.changed;
        FunctionMarker content = this.content;
        Object target = this.target;
        switch (kind) {
            case 0:
                LayoutModifier modifier = (LayoutModifier) target;
                CancelCallback cancelCallback = (CancelCallback) content;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // changed | 1 sets the lowest bit before update; with changed 6 the value passed
                // on is 7.
                CancelContent.render(modifier, cancelCallback, composer, ChangedFlags.update(changed | 1));
                return unitValue;
            default:
                FormattedPart[] parts = (FormattedPart[]) target;
                KeyFormatSpec keyFormatSpec = (KeyFormatSpec) content;
                Composer partsComposer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                ByteFormatter.render(parts, keyFormatSpec, partsComposer, ChangedFlags.update(changed | 1));
                return unitValue;
        }
    }
}
