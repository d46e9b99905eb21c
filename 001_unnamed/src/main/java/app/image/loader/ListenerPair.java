/*
 * Holds two arbitrary objects by passing both to the jy constructor.
 */
package app.image.loader;

import com.google.android.gms.internal.ads.jy;

public final class ListenerPair extends jy {

    public ListenerPair(Object first, Object second) {
        super(first, second);
    }
}
