/*
 * Keyed element container supporting lookup, folding, key removal and combining.
 */
package unnamed;

public interface nh0 {
   ContextElement get(ContextKey key);

   Object fold(kotlin.jvm.functions.Function2<Object, Object, Object> operation, Object initial);

   nh0 minusKey(ContextKey key);

   nh0 plus(nh0 context);
}
