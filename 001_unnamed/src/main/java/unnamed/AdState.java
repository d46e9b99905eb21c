/* State of one server's connect-gate ad: consumed once it was shown or skipped. */
package unnamed;

public final class AdState {
    public boolean consumed;
}
