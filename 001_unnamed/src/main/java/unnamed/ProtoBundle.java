/* A complete flag configuration: its tokens and the full flag list, with no separate snapshot. */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoBundle {
    /**
     * Shared default with empty tokens, version 0 and no flags; getDefaultInstance always returns
     * this one object.
     */
    private static final ProtoBundle DEFAULT = new ProtoBundle("", "", "", 0L, Collections.emptyList());

    private final String serverToken;
    private final String snapshotToken;
    private final String versionToken;
    private final long configurationVersion;
    private final List<FlagOverrideProto> flags;

    public ProtoBundle(String serverToken, String snapshotToken, String versionToken, long configurationVersion,
            List<FlagOverrideProto> flags) {
        this.serverToken = serverToken;
        this.snapshotToken = snapshotToken;
        this.versionToken = versionToken;
        this.configurationVersion = configurationVersion;
        // The list is copied before wrapping, so later changes to the caller's list do not show
        // here; a null list throws NullPointerException.
        this.flags = Collections.unmodifiableList(new ArrayList<>(flags));
    }

    public static ProtoBundle getDefaultInstance() {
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
     * Counts the copied list, so it stays the same for the life of the object.
     */
    public int getFlagCount() {
        return this.flags.size();
    }

    /**
     * The returned list is the unmodifiable copy, so any add or remove through it throws
     * UnsupportedOperationException.
     */
    public List<FlagOverrideProto> getFlagList() {
        return this.flags;
    }
}
