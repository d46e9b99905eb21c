/* Fails with GeneralSecurityException. */
package unnamed;

import java.security.GeneralSecurityException;

public final class SecurityFailures {
    private SecurityFailures() {
    }

    /**
     * Never returns: every call throws a new GeneralSecurityException whose message is the
     * argument given.
     */
    public static void raise(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
