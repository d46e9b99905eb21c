/* Transport of the network a native diagnostics event happened on. */
package unnamed;

public enum ErrorCategory {
    UNKNOWN,
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER
}
