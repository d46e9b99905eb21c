/* Supplies a reflected java.lang.reflect.Type, e.g. of a generic response body. */
package unnamed;

import java.lang.reflect.Type;

public interface TypeProvider {
    Type getType();
}
