/* A value kept for the consumer that asks for it. */
package unnamed;

public final class AesEaxKeyData {
    public final Object value;

    public AesEaxKeyData(Object value) {
        this.value = value;
    }
}
