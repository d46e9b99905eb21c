/* Launched effects keyed on values: the effect restarts whenever a key changes. */
package unnamed;

public final class Load {
    private Load() {
    }

    public static void launchEffect(kotlin.jvm.functions.Function2<Object, Object, Object> effect, ComposerImpl composer, Object key) {
        boolean changed = composer.f(key);
        Object slot = composer.J();
        if (changed || slot == SlotHolder.empty) {
            composer.c0(new EffectsLock(composer.S, effect));
        }
    }

    public static void launchEffectForKeys(Object[] keys, kotlin.jvm.functions.Function2<Object, Object, Object> effect, ComposerImpl composer) {
        boolean changed = false;
        for (Object key : keys) {
            changed |= composer.f(key);
        }
        Object slot = composer.J();
        if (changed || slot == SlotHolder.empty) {
            composer.c0(new EffectsLock(composer.S, effect));
        }
    }
}
