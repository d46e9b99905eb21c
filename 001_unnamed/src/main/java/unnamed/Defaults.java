/*
 * Holds one shared ActionWrapper, built at class load around a kind-7 CancelAction,
 * and UNSET, fixed at 0 by the static initializer.
 */
package unnamed;

public abstract class Defaults {
   public static final ActionWrapper DEFAULT;
   public static final int UNSET;

   static {
      CancelAction action = new CancelAction((byte)7);
      ActionWrapper wrapper = new ActionWrapper(action, (byte)0);
      DEFAULT = wrapper;
      UNSET = 0;
      int[] ints = ZeroLengthArrays.EMPTY_INTS;
   }
}
