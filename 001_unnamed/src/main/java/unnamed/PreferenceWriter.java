/* Writes one preference value under a key. */
package unnamed;

public interface PreferenceWriter {
    void put(String key, Object value);
}
