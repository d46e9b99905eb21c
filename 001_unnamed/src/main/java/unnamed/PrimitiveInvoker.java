/*
 * Compose-style callback that stores a target, an argument and changed flags, and forwards the
 * composer to KeyFormatSpec.render for kind 0 or to ThemeAttrUtils.apply otherwise. Kind 0 ORs in
 * 1 after updateChangedFlags, while the other kind ORs 1 into changed before the call.
 */
package unnamed;

public final class PrimitiveInvoker implements Function2 {
   public final int changed;
   public final byte kind;
   public final Object target;
   public final Object argument;

   public PrimitiveInvoker(final Object target, final Object argument, final int changed, final byte kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
      this.changed = changed;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      int changed = this.changed;
      Object argument = this.argument;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((KeyFormatSpec)target).render(argument, (Composer)composer, ChipsKt.updateChangedFlags(changed) | 1);
            break;
         default:
            ThemeAttrUtils.apply((ContentState)target, (Function2)argument, (Composer)composer, ChipsKt.updateChangedFlags(changed | 1));
      }

      return unit;
   }
}
