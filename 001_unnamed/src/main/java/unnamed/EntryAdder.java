/* Adds a new CheckEntry for an id to a CheckStateManager; kind 1 marks it as a working (retained) entry. */
package unnamed;

import java.util.function.Consumer;

public final class EntryAdder implements Consumer<Object> {
    public final CheckStateManager manager;
    public final byte kind;

    public EntryAdder(CheckStateManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Object id) {
        manager.entries.put((String) id, new CheckEntry((String) id, kind == 1));
    }
}
