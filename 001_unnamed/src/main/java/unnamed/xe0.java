/* The outcome of a consent update after which ads may be requested. */
package unnamed;

public final class xe0 {
    public static final xe0 a = new xe0();

    private xe0() {
    }
}
