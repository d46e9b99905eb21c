/*
 * Builder that edits a string-keyed map, reached through r1.Z on the wrapped object this.b.
 * putEntry and removeEntry first call d$4 and make sure the map may be written. They then put or
 * remove one key. asMap returns an unmodifiable view.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class StringKeyMapBuilder extends z11$a {

    public final Map asMap() {
        // The view wraps whichever map object exists at call time. A later write that replaces the
        // map through c0 is not seen through a view taken earlier.
        return Collections.unmodifiableMap(Collections.unmodifiableMap(
                ads_mobile_sdk.r1.Z((ads_mobile_sdk.r1) this.b)));
    }

    public final void putEntry(String key, ads_mobile_sdk.vz0 value) {
        // A null key throws NullPointerException before any state changes.
        Objects.requireNonNull(key);
        d$4();
        ads_mobile_sdk.r1 msg = (ads_mobile_sdk.r1) this.b;
        // Replace an immutable map with a mutable copy before writing.
        if (!ads_mobile_sdk.r1.Z(msg).d()) {
            // The copy from f() is installed with c0, and the put that follows goes into that
            // copy.
            ads_mobile_sdk.r1.c0(msg, ads_mobile_sdk.r1.Z(msg).f());
        }
        ads_mobile_sdk.r1.Z(msg).put(key, value);
    }

    public final void removeEntry(String key) {
        Objects.requireNonNull(key);
        d$4();
        ads_mobile_sdk.r1 msg = (ads_mobile_sdk.r1) this.b;
        // Same copy-before-write step as putEntry, so removal never touches a map whose d() is
        // false.
        if (!ads_mobile_sdk.r1.Z(msg).d()) {
            ads_mobile_sdk.r1.c0(msg, ads_mobile_sdk.r1.Z(msg).f());
        }
        ads_mobile_sdk.r1.Z(msg).remove(key);
    }

    public StringKeyMapBuilder(ads_mobile_sdk.z11 message) {
        super(message);
    }
}
