/* Stand-in for Cronet's org.chromium.net.X509Util (not served): holds the certificate verifier,
 * here the platform's default X509 trust manager, rebuilt by its supplier on demand. */
package org.chromium.net;

import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import unnamed.CertVerifierHolder;

public final class X509Util {
    public static final CertVerifierHolder sCertVerifier = new CertVerifierHolder(X509Util::defaultTrustManager);

    private X509Util() {
    }

    private static Object defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            return managers.length > 0 ? managers[0] : null;
        } catch (Exception e) {
            return null;
        }
    }
}
