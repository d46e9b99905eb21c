/*
 * Shared stateless TriFunction whose invoke ignores all three arguments and always returns null.
 */
package unnamed;

public final class NoOpTriFunction implements TriFunction {

    public static final NoOpTriFunction INSTANCE = new NoOpTriFunction();

    @Override
    public final Object invoke(Object nb, Object n2, Object data) {
        return null;
    }

}
