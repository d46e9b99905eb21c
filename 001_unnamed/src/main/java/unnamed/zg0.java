/* A continuation of a suspended call (kotlin.coroutines.Continuation), as the Kotlin files name it. */
package unnamed;

public interface zg0 extends kotlin.coroutines.Continuation<Object> {
}
