/* Renders a lambda as text the way Kotlin does, e.g. "(kotlin.Any?, kotlin.Any?) -> kotlin.Any?". */
package unnamed;

public final class LambdaRenderer {
    private LambdaRenderer() {
    }

    public static String renderLambdaToString(kotlin.jvm.internal.FunctionBase<?> lambda) {
        return ReflectionHolder.factory.renderLambdaToString(lambda);
    }
}
