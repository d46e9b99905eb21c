/* Turns a failure of an in-house request into its diagnostic code. */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

public final class ErrorCodes {
    private ErrorCodes() {
    }

    /**
     * Order matters here. InterruptedIOException (SocketTimeoutException, for example) and
     * UnknownHostException are both IOExceptions, so they are tested before the generic network
     * case. A null error matches no test and gives in_house_internal.
     */
    public static String diagnostic(Throwable error) {
        if (error instanceof InterruptedIOException) {
            return "in_house_timeout";
        }
        if (error instanceof UnknownHostException) {
            return "in_house_dns";
        }
        if (error instanceof IOException) {
            return "in_house_network";
        }
        if (error instanceof IllegalArgumentException) {
            return "in_house_invalid_response";
        }
        return "in_house_internal";
    }
}
