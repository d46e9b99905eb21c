/* Kotlin's Unit value, returned by bodies that produce no value. */
package unnamed;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit instance = INSTANCE;
    public static final kotlin.Unit UNIT = INSTANCE;
    public static final kotlin.Unit value = INSTANCE;

    private UnitValue() {
    }
}
