/*
 * Maps option keys to values and serves as part of a cache key. updateKey feeds each option's name
 * bytes and value to that option's updater in map order. Equality, hashing and text all delegate
 * to the map.
 */
package unnamed;

import java.security.MessageDigest;

public final class OptionsHolder implements SourceKey {
    public final d40 values = new d40(0);

    @Override
    public final void updateKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.c; i++) {
            OptionKey option = (OptionKey) this.values.f(i);
            Object object = this.values.k(i);
            Updater updater = option.updater;
            // Each option's name is encoded with SourceKey.STRING_CHARSET once, then cached on the
            // option in d for later digests.
            if (option.d == null) {
                option.d = option.keyName.getBytes(SourceKey.STRING_CHARSET);
            }
            updater.a(option.d, object, messageDigest);
        }
    }

    public final Object getValue(OptionKey option) {
        d40 map = this.values;
        // An option that was never set falls back to the option's field a, without storing it in
        // the map.
        return map.containsKey(option) ? map.get(option) : option.a;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof OptionsHolder) {
            return this.values.equals(((OptionsHolder) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
