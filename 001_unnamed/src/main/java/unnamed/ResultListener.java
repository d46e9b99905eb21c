/* Receives one result value, typed only as Object. */
package unnamed;

public interface ResultListener {
    void onResult(Object value);
}
