/*
 * Holds one shared ActionWrapper, built at class load around a kind-7 CancelAction.
 */
package unnamed;

public abstract class Defaults {
   public static final ActionWrapper DEFAULT;

   static {
      CancelAction action = new CancelAction((byte)7);
      ActionWrapper wrapper = new ActionWrapper(action, (byte)0);
      DEFAULT = wrapper;
   }
}
