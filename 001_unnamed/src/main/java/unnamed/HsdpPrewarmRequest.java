/*
 * Holds one prewarm request in final fields: a target package, a referrer, extra query parameters
 * and an optional window token. Equality and hashing go field by field.
 */
package unnamed;

import android.os.IBinder;

import java.util.Map;

public final class HsdpPrewarmRequest {
   public final String referrer;
   public final Map extraQueryParams;
   public final IBinder windowToken;
   public final String targetAppPackageName;

   @Override
   public final boolean equals(Object o) {
      if (o != this) {
         if (o instanceof HsdpPrewarmRequest) {
            HsdpPrewarmRequest other = (HsdpPrewarmRequest) o;
            // Package name, referrer and parameters are compared through their own equals, so they
            // must be non-null. Only the window token may be null, and two null tokens count as
            // equal.
            if (this.targetAppPackageName.equals(other.targetAppPackageName) && this.referrer.equals(other.referrer) && this.extraQueryParams.equals(other.extraQueryParams)) {
               IBinder otherToken = other.windowToken;
               IBinder token = this.windowToken;
               if (token == null ? otherToken == null : token.equals(otherToken)) {
                  return true;
               }
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The first hash is XORed with 0xf4243, which equals the 1000003 multiplier. After that, the
      // running value is multiplied by 1000003 before each later field's hash is XORed in.
      int result = ((this.targetAppPackageName.hashCode() ^ 0xf4243) * 1000003 ^ this.referrer.hashCode()) * 1000003 ^ this.extraQueryParams.hashCode();
      IBinder token = this.windowToken;
      // A null token adds 0, matching how equals treats two null tokens as equal.
      return result * 1000003 ^ (token == null ? 0 : token.hashCode());
   }

   @Override
   public final String toString() {
      String params = this.extraQueryParams.toString();
      // String.valueOf prints null for a missing token.
      String token = String.valueOf(this.windowToken);
      StringBuilder builder = new StringBuilder("HsdpPrewarmRequest{targetAppPackageName=");
      builder.append(this.targetAppPackageName);
      builder.append(", referrer=");
      MiscUtils.appendFour(builder, this.referrer, ", extraQueryParams=", params, ", windowToken=");
      return builder.append(token).append('}').toString();
   }

   public HsdpPrewarmRequest(String targetAppPackageName, String referrer, Map extraQueryParams, IBinder windowToken) {
      this.targetAppPackageName = targetAppPackageName;
      this.referrer = referrer;
      this.extraQueryParams = extraQueryParams;
      this.windowToken = windowToken;
   }
}
