/* Builds the request t() that a vw5 client runs again after a refused call. */
package unnamed;

public interface gz5 {
    Object t();
}
