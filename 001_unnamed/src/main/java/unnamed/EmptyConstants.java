/*
 * Shared empty array and empty collection, created once at class load.
 */
package unnamed;

public abstract class EmptyConstants {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final EmptyCollection EMPTY_COLLECTION = new EmptyCollection(0);

}
