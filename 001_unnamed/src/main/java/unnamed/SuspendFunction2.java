/* A two-argument suspend function object (kotlin.jvm.functions.Function2 taking the continuation
 * as its second argument), e.g. a coroutine body launched in a scope. */
package unnamed;

public interface SuspendFunction2 extends Function2 {
}
