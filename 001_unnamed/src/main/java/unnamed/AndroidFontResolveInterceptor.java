/*
 * Carries a single font weight adjustment as a ResolveInterceptor value, with equality, hash and
 * text form all based on that one integer.
 */
package unnamed;

public final class AndroidFontResolveInterceptor implements ResolveInterceptor {
   /**
    * Stored as given; nothing here checks its range or sign.
    */
   public final int fontWeightAdjustment;

   public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
      this.fontWeightAdjustment = fontWeightAdjustment;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof AndroidFontResolveInterceptor)) {
         return false;
      }
      AndroidFontResolveInterceptor other = (AndroidFontResolveInterceptor) o;
      return this.fontWeightAdjustment == other.fontWeightAdjustment;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.fontWeightAdjustment);
   }

   @Override
   public final String toString() {
      return MiscUtils.concatWithInt("AndroidFontResolveInterceptor(fontWeightAdjustment=", this.fontWeightAdjustment, ")");
   }
}
