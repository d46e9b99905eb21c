/* Priority of a transport upload request. */
package unnamed;

public enum ExecutionPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
