/* Builds a RawEvent; copyOnWrite must precede a direct write to instance, so a built (frozen)
 * event is never changed. */
package unnamed;

public final class RawEventBuilder {
    public RawEvent instance = new RawEvent();

    public void copyOnWrite() {
        if (instance.frozen) {
            instance = instance.copy();
        }
    }

    public RawEventBuilder setName(String name) {
        copyOnWrite();
        instance.name = name;
        return this;
    }

    public RawEvent build() {
        instance.frozen = true;
        return instance;
    }
}
