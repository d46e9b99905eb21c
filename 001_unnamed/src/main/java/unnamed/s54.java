/* Kotlin's Unit value, as the obfuscated files name it. */
package unnamed;

public final class s54 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private s54() {
    }
}
