/*
 * Message class whose dynamicMethod answers numbered requests: 1 gives the byte 1, 3 a MessageInfo
 * built on the shared default instance, 4 a new empty instance, 5 a holder wrapping the default,
 * and 6 the default itself. The default instance is created and registered once, when the class
 * loads.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoMessageBase {
   private static final SettingsMessage2 DEFAULT_INSTANCE;
   private int flags_;
   private SettingsInfo settings_;
   private PolicyInfo policy_;

   @Override
   public final Object dynamicMethod(int method) {
      Object result;
      // Shifting by one maps request numbers 1 to 6 onto cases 0 to 5, so request 2 falls into
      // default.
      switch (method - 1) {
         case 0:
            result = (byte)1;
            break;
         case 2:
            Object[] fieldNames = new Object[]{"", "", ""};
            SettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
            result = new MessageInfo(defaultInstance, "", fieldNames);
            break;
         case 3:
            result = new SettingsMessage2();
            break;
         case 4:
            result = new ProtoMessageHolder(DEFAULT_INSTANCE);
            break;
         case 5:
            result = DEFAULT_INSTANCE;
            break;
         default:
            // Throwing null raises NullPointerException for request 2 and for any number outside 1
            // to 6.
            throw null;
      }

      return result;
   }

   static {
      // Must run before any dynamicMethod call, because cases 3, 5 and 6 read DEFAULT_INSTANCE.
      SettingsMessage2 instance = new SettingsMessage2();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefaultInstance(SettingsMessage2.class, instance);
   }
}
