/*
 * Holds two mutable key sets, primary and secondary, together with their owner.
 */
package unnamed;

import java.util.HashSet;

public final class TrackedKeys {
   public final HashSet primaryKeys = new HashSet();
   public final HashSet secondaryKeys = new HashSet();
   public final KeyOwner owner;

   public TrackedKeys(KeyOwner owner) {
      this.owner = owner;
   }
}
