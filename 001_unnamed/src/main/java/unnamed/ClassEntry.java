/* A registry entry: the class of values it accepts and the handler for them. */
package unnamed;

public final class ClassEntry {
    public final Class<?> type;
    public final EntryHandler handler;

    public ClassEntry(Class<?> type, EntryHandler handler) {
        this.type = type;
        this.handler = handler;
    }
}
