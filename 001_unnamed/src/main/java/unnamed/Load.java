/* Launched effects keyed on values: the effect restarts whenever a key changes. */
package unnamed;

/**
 * Stores a new EffectsLock in the composer's remembered slot when a key changed or the slot is
 * still empty, so the effect is rebuilt only when its keys change.
 */
public final class Load {
    private Load() {
    }

    public static void launchEffect(kotlin.jvm.functions.Function2<Object, Object, Object> effect, ComposerImpl composer, Object key) {
        boolean changed = composer.changed(key);
        Object slot = composer.rememberedValue();
        if (changed || slot == SlotHolder.empty) {
            composer.updateRememberedValue(new EffectsLock(composer.applyCoroutineContext, effect));
        }
    }

    public static void launchEffectForKeys(Object[] keys, kotlin.jvm.functions.Function2<Object, Object, Object> effect, ComposerImpl composer) {
        // The |= keeps the loop going after the first change, so changed() is called for every key
        // on each pass.
        boolean changed = false;
        for (Object key : keys) {
            changed |= composer.changed(key);
        }
        Object slot = composer.rememberedValue();
        if (changed || slot == SlotHolder.empty) {
            composer.updateRememberedValue(new EffectsLock(composer.applyCoroutineContext, effect));
        }
    }
}
