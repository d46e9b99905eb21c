/* The outcome of a consent update after which ads may be requested. */
package unnamed;

public final class ConsentReady {
    public static final ConsentReady INSTANCE = new ConsentReady();

    private ConsentReady() {
    }
}
