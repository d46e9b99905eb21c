/* A one-argument function object (kotlin.jvm.functions.Function1). */
package unnamed;

public interface SuspendFunction1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
