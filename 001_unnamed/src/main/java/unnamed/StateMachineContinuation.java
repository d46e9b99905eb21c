/*
 * Continuation frame for owner.execute. invokeSuspend saves the resumed result, sets the sign bit
 * of state, and re-enters execute with this same frame.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationBase {
   public final DataStoreHolder owner;
   public DataStoreHolder stateMachine;
   public Object result;
   public int label;
   public int state;

   public StateMachineContinuation(DataStoreHolder owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.execute(this);
   }
}
