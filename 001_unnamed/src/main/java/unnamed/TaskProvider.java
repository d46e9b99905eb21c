/* Computes a task's result; may fail. */
package unnamed;

public interface TaskProvider {
    Object compute() throws Exception;
}
