/* An action without arguments. */
package unnamed;

public interface Action {
    void invoke();
}
