/*
 * Two shared continuations told apart by kind. COMPLETED (kind 0) throws IllegalStateException
 * from getContext and resumeWith and reports that message as its string. NO_OP (kind 1) gives an
 * empty context and ignores any resumed value.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ContinuationStub implements Continuation2 {
   public static final ContinuationStub COMPLETED;
   public static final ContinuationStub NO_OP;
   public final byte kind;

   static {
      COMPLETED = new ContinuationStub((byte)0);
      NO_OP = new ContinuationStub((byte)1);
   }

   public ContinuationStub(final byte kind) {
      this.kind = kind;
   }

   private final void consume(final Object value) {
   }

   @Override
   public final CoroutineContext getContext() {
      byte kind = this.kind;
      if (kind != 0) {
         return EmptyCoroutineContext.INSTANCE;
      } else {
         throw new IllegalStateException("This continuation is already complete");
      }
   }

   @Override
   public final void resumeWith(Object result) {
      byte kind = this.kind;
      if (kind == 0) {
         throw new IllegalStateException("This continuation is already complete");
      }
   }

   @Override
   public final String toString() {
      byte kind = this.kind;
      return kind != 0 ? super.toString() : "This continuation is already complete";
   }
}
