/*
 * Marks list bases as offering fast indexed access through the RandomAccess interface, adding no
 * members of its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessBase extends AbstractListBase implements RandomAccess {}
