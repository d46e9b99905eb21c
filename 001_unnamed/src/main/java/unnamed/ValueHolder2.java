/*
 * Immutable holder for one ContinuationRef, set once in the constructor.
 */
package unnamed;

public final class ValueHolder2 {
   public final ContinuationRef delegate;

   public ValueHolder2(ContinuationRef delegate) {
      this.delegate = delegate;
   }
}
