/*
 * A ValueSetter that also exposes its current SettingsSnapshot.
 */
package unnamed;

public interface SettingsProvider extends ValueSetter {
    SettingsSnapshot getSettings();
}
