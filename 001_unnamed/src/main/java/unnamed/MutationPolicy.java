/* How a mutable state decides that a new value equals the old one, so the write is skipped. */
package unnamed;

public interface MutationPolicy extends SettingsSnapshot {
}
