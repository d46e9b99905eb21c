/* A stored value kept with its JSON text; the text is made from the value when it is missing. */
package unnamed;

public final class PayloadEntry {
    public final Object value;
    public String json;

    public PayloadEntry(Object value, String json) {
        this.value = value;
        this.json = json;
    }
}
