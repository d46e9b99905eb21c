/* Wraps content lambdas for composition; the key identifies the lambda's source position. */
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static pe1 create(int key, pe1 lambda, lf1 composer) {
        return lambda;
    }
}
