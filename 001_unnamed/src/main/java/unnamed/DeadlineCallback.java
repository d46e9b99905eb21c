/* Runs when a connect attempt's deadline has passed. */
package unnamed;

public interface DeadlineCallback extends Runnable {
}
