/*
 * Produces the storage key from three sources tried in turn: the key already in the key store,
 * else a new key created there, and, when the key store fails, the software key from a file.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StorageKeySource implements Function0<Object> {
    public final Function0<?> existing;
    public final Function0<?> creator;
    public final Function0<?> fallback;

    public StorageKeySource(Function0<?> existing, Function0<?> creator, Function0<?> fallback) {
        this.existing = existing;
        this.creator = creator;
        this.fallback = fallback;
    }

    @Override
    public Object invoke() {
        try {
            Object key = existing.invoke();
            return key != null ? key : creator.invoke();
        } catch (RuntimeException keyStoreFailed) {
            return fallback.invoke();
        }
    }
}
