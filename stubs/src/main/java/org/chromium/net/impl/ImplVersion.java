/* Stand-in for Cronet's ImplVersion (Cronet is not served): no Cronet implementation is present, so it reports version 0. */
package org.chromium.net.impl;

public final class ImplVersion {
    private ImplVersion() {
    }

    public static String getCronetVersion() {
        return "0.0.0.0";
    }
}
