/* A future completed by a play-services Task. */
package unnamed;

public final class TaskFuture extends SettableFutureBase {
}
