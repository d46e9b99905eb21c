/*
 * A property reference with no receiver whose invoke never returns normally. invoke calls
 * requireKotlinReflection first. For a synthetic Java property, that check passes an unsupported
 * message to Failures.unsupported. Otherwise it computes the reflected callable and throws
 * ReflectionMissingError when compute gives back this object, or repeats the check on the result.
 * Any path that comes back reaches throw null, a NullPointerException.
 */
package unnamed;

public final class SyntheticPropertyRef extends BasePropertyRef implements PropertyCallable, SuspendFunction1 {
   public SyntheticPropertyRef(Class owner, String name, String signature, int callType) {
      super(NoReceiver.INSTANCE, owner, name, signature, callType);
   }

   @Override
   public final ReflectedCallable reflect() {
      // getClass() only forces a NullPointerException if the factory is null; the reference
      // reflects to itself.
      ReflectionSupport.factory.getClass();
      return this;
   }

   public final void requireKotlinReflection() {
      if (!syntheticJavaProperty) {
         ReflectedCallable reflected = this.compute();
         if (reflected == this) {
            throw new ReflectionMissingError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
         } else {
            ((SyntheticPropertyRef)((PropertyCallable)reflected)).requireKotlinReflection();
         }
      } else {
         Failures.unsupported("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
      }
   }

   @Override
   public final Object invoke(Object receiver) {
      this.requireKotlinReflection();
      throw null;
   }
}
