/* A function object that reports how many parameters it takes (kotlin.jvm.internal.FunctionBase). */
package unnamed;

public interface FunctionWithArity extends kotlin.jvm.internal.FunctionBase<Object> {
}
