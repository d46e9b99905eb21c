/* Completes a pending task with a value or a failure. */
package unnamed;

public interface TaskCompleter {
    void set(Object value);

    void setException(Exception failure);
}
