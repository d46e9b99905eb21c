/* The neighbours of an entry in an insertion-ordered persistent map (Markers.chainEnd at either end). */
package unnamed;

public final class Links {
    public final Object previous;
    public final Object next;

    public Links(Object previous, Object next) {
        this.previous = previous;
        this.next = next;
    }
}
