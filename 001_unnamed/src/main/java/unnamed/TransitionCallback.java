/* One running view transition and its controller. */
package unnamed;

public final class TransitionCallback {
    public final TransitionController controller;

    public TransitionCallback(TransitionController controller) {
        this.controller = controller;
    }
}
