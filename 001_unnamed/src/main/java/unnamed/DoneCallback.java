/* Run once a background step (such as labelling the app list) has published its result. */
package unnamed;

public interface DoneCallback extends Runnable {
}
