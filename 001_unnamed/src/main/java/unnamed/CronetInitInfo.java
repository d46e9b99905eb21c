/* Record of one Cronet initialization: its log id, where Cronet came from, its version, and two
 * latencies in ms (-1 while not measured). */
package unnamed;

public final class CronetInitInfo {
    public long id;
    public CronetSource source;
    public String cronetVersion;
    public long firstLatency;
    public long secondLatency;
}
