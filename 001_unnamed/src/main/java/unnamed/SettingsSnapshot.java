/* Policy deciding whether two values of a state holder count as equal, so a write of an equal value is skipped. */
package unnamed;

public interface SettingsSnapshot {
    boolean equivalent(Object first, Object second);
}
