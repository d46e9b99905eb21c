/*
 * Creates pool keys tied back to this pool: keyType 0 yields SizeKey, and any other value yields
 * BitmapKey. super(0) gives the pool its 20-slot recycle deque, which is where those keys return.
 */
package app.evdetec.pool;

public final class KeyPool extends BasePool {
    public final int keyType;
    public KeyPool(int keyType) {
        super(0);
        this.keyType = keyType;
    }

    public final PoolEntry createKey() {
        switch (this.keyType) {
            case 0:
                return new SizeKey(this);
            default:
                return new BitmapKey(this);
        }
    }
}
