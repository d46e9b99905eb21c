/* Debug messages a consent request can ask for. */
package unnamed;

public enum sf5 {
    PREVIEWING_DEBUG_MESSAGES
}
