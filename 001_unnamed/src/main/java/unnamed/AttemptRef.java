/* A mutable reference to one value (like Kotlin's Ref.ObjectRef), shared between a lambda and its caller. */
package unnamed;

public final class AttemptRef {
    public Object value;
}
