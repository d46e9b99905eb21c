/* Holds the factory Kotlin's reflection support renders lambdas with. */
package unnamed;

public final class ReflectionHolder {
    public static final kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();

    private ReflectionHolder() {
    }
}
