/*
 * A node of a circular doubly linked list, keyed by a pool entry; a new node points to itself both
 * ways, so it is a one-node ring until it is spliced into a list.
 */
package app.evdetec.pool;

import java.util.ArrayList;

public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next = this;
    public LinkedEntry prev = this;

    public LinkedEntry(PoolEntry key) {
        this.key = key;
    }
}
