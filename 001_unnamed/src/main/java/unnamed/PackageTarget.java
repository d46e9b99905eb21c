/*
 * Immutable record of a target package name, an SDK version and a priority. Construction throws
 * NullPointerException when the package name is null.
 */
package unnamed;

import java.util.Objects;

public final class PackageTarget {
   public final String targetPackage;
   public final int sdkVersion;
   public final int priority;

   public PackageTarget(String targetPackage, int sdkVersion, int priority) {
      super();
      Objects.requireNonNull(targetPackage, "targetPackage cannot be null");
      this.targetPackage = targetPackage;
      this.sdkVersion = sdkVersion;
      this.priority = priority;
   }
}
