/* A two-argument function object (kotlin.jvm.functions.Function2), e.g. a coroutine body taking
 * its scope and continuation. */
package unnamed;

public interface BinaryFunction extends Function2 {
}
