/* Stand-in for a Firebase Analytics raw event (Firebase Analytics is not served): its name, wall
 * and elapsed times, and the stored event body. A built event is frozen; RawEventBuilder copies
 * it before further edits. */
package unnamed;

public final class RawEvent {
    public String name = "";
    public long timestamp;
    public long elapsedTime;
    public byte[] data = new byte[0];
    public boolean frozen;

    public static RawEventBuilder newBuilder() {
        return new RawEventBuilder();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /** An unfrozen copy with the same values. */
    public RawEvent copy() {
        RawEvent copy = new RawEvent();
        copy.name = name;
        copy.timestamp = timestamp;
        copy.elapsedTime = elapsedTime;
        copy.data = data;
        return copy;
    }
}
