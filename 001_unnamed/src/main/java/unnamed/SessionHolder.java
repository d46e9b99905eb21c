/* The sessions component: sharedState gives the shared SessionsForegroundHandler. */
package unnamed;

public final class SessionHolder implements SessionComponent {
    public final SimpleMultiKey sharedState;

    public SessionHolder(SimpleMultiKey sharedState) {
        this.sharedState = sharedState;
    }
}
