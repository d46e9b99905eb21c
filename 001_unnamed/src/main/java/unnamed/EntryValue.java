/* A value stored under a key in an ads SDK JSON map. */
package unnamed;

public interface EntryValue {
}
