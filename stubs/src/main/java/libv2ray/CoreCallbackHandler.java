/* Stand-in for the V2Ray core's callback interface (libv2ray, not served): the engine reports
 * its start, its stop and status lines through it. */
package libv2ray;

public interface CoreCallbackHandler {
    long startup();

    long shutdown();

    long onEmitStatus(long code, String message);
}
