/* The default source of random numbers (kotlin.random.Random.Default). */
package unnamed;

public final class RandomSource {
    public static final kotlin.random.Random instance = kotlin.random.Random.Default;

    private RandomSource() {
    }
}
