/* The tokens of a flag configuration and the overrides applied on top of its snapshot, keyed by flag name. */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigValues {
    /**
     * Shared empty instance with blank tokens, version 0 and no overrides.
     */
    private static final ConfigValues DEFAULT = new ConfigValues("", "", "", 0L, Collections.emptyMap());

    private final String serverToken;
    private final String snapshotToken;
    private final String versionToken;
    private final long configurationVersion;
    private final Map<String, FlagOverrideProto> overrides;

    public ConfigValues(String serverToken, String snapshotToken, String versionToken, long configurationVersion,
            Map<String, FlagOverrideProto> overrides) {
        this.serverToken = serverToken;
        this.snapshotToken = snapshotToken;
        this.versionToken = versionToken;
        this.configurationVersion = configurationVersion;
        // The overrides are copied into a LinkedHashMap, which keeps the caller's iteration order,
        // and wrapped read-only, so later changes to the passed map do not show here and callers
        // of getOverrideMap cannot change it.
        this.overrides = Collections.unmodifiableMap(new LinkedHashMap<>(overrides));
    }

    public static ConfigValues getDefaultInstance() {
        return DEFAULT;
    }

    public String getServerToken() {
        return this.serverToken;
    }

    public String getSnapshotToken() {
        return this.snapshotToken;
    }

    public String getVersionToken() {
        return this.versionToken;
    }

    public long getConfigurationVersion() {
        return this.configurationVersion;
    }

    /**
     * Counts the copied entries, so it matches the size of getOverrideMap.
     */
    public int getOverrideCount() {
        return this.overrides.size();
    }

    /**
     * Returns the same unmodifiable view on each call; put or remove on it throws
     * UnsupportedOperationException.
     */
    public Map<String, FlagOverrideProto> getOverrideMap() {
        return this.overrides;
    }
}
