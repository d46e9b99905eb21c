/* Stand-in for the ads SDK's "invalid length" exception (ads_mobile_sdk de4). */
package ads_mobile_sdk;

public class de4 extends Exception {
    public de4() {
        super("Input length is not a multiple of the block size");
    }
}
