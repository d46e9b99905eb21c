/* Runs a view transition and holds the animator that is told when it ends. */
package unnamed;

public final class TransitionController {
    public final TransitionAnimator animator;

    public TransitionController(TransitionAnimator animator) {
        this.animator = animator;
    }
}
