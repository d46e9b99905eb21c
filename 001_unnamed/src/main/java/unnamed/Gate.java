/* Tells an ad attempt, just before its ad would be shown, whether showing is still wanted. */
package unnamed;

public interface Gate {
    boolean isOpen();
}
