/* A coroutine job (kotlinx.coroutines.Job): can be cancelled, has children, completes once. */
package unnamed;

public interface JobHandle extends kotlinx.coroutines.Job {
}
