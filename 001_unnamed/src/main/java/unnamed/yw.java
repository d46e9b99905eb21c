/* Takes a value (such as a digest) and gives what it is mapped to. */
package unnamed;

public interface yw {
    Object c(Object value);
}
