/* Stand-in for Cronet's exception for a bound network that no longer exists (Cronet is not served). */
package org.chromium.net.impl;

import java.io.IOException;

public final class zzej extends IOException {
    public zzej() {
        super("The bound network is not available");
    }
}
