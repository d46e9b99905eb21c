/* Wraps content lambdas for composition; the key identifies the lambda's source position. */
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static kotlin.jvm.functions.Function2<Object, Object, Object> create(int key, kotlin.jvm.functions.Function2<Object, Object, Object> lambda, ComposerImpl composer) {
        return lambda;
    }
}
