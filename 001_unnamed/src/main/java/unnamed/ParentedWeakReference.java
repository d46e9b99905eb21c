/*
 * Extends KeyedReference with a parent reference that is fixed at construction and returned by
 * getParent, linking each entry to another entry.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class ParentedWeakReference extends KeyedReference {
   public final KeyedReference parent;

   public ParentedWeakReference(ReferenceQueue queue, Object referent, int hash, KeyedReference parent) {
      super(queue, referent, hash);
      this.parent = parent;
   }

   @Override
   public final ReferenceEntry getParent() {
      return this.parent;
   }
}
