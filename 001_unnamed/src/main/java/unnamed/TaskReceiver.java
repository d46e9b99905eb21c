/* Receiver handed back as the result of a CoroutineTask of the default kind. */
package unnamed;

public interface TaskReceiver {
}
