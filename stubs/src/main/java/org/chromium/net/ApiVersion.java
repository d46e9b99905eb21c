/* Stand-in for Cronet's ApiVersion (Cronet is not served): no Cronet library is present, so it reports version 0. */
package org.chromium.net;

public final class ApiVersion {
    private ApiVersion() {
    }

    public static String getCronetVersion() {
        return "0.0.0.0";
    }
}
