/* Receiver of Cronet initialization records (ConnectionController keeps it with the record it stamps). */
package unnamed;

public interface InitializationLogger {
}
