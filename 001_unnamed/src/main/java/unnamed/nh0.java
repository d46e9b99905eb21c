/*
 * Keyed element container supporting lookup, folding, key removal and combining.
 */
package unnamed;

public interface nh0 {
   ContextElement get(ContextKey key);

   Object fold(pe1 operation, Object initial);

   nh0 minusKey(ContextKey key);

   nh0 plus(nh0 context);
}
