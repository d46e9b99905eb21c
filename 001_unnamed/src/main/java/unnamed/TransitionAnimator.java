/* Is told when a view's exit transition has ended. */
package unnamed;

public interface TransitionAnimator {
    void onTransitionEnd(TransitionCallback transition);
}
