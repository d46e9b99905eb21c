/*
 * Extends nq0 with a transform method that maps one Object to another.
 */
package unnamed;

public interface Transformer extends nq0 {
    Object transform(Object obj);
}
