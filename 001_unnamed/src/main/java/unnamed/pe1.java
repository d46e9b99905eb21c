/* A two-argument function (kotlin.jvm.functions.Function2), as the obfuscated files name it. */
package unnamed;

public interface pe1 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
