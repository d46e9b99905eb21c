/* Animated values remembered in the composition. */
package unnamed;

public final class Animations {
    private Animations() {
    }

    /** The first composition starts at the target; later targets are animated to. */
    public static AnimatedState animateFloat(float target, AnimSpec spec, String label, ComposerImpl composer) {
        Object slot = composer.rememberedValue();
        if (slot == SlotHolder.empty) {
            slot = new AnimatedState(target, spec, label);
            composer.updateRememberedValue(slot);
        }
        AnimatedState state = (AnimatedState) slot;
        state.animateTo(target);
        return state;
    }
}
