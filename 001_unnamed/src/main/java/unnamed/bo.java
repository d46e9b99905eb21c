/* A value that a je5 carries next to its service and handler. */
package unnamed;

public interface bo {
}
