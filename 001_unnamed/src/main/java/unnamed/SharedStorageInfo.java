/*
 * Immutable holder for shared-storage settings. The constructor rejects null for every object
 * argument and stores all eleven values in public final fields. equals, hashCode and toString are
 * built from those fields, so instances can be compared, used as hash keys and logged. Nothing is
 * computed or cross-checked beyond the null checks, so callers decide every value.
 */
package unnamed;

import java.util.Objects;

public final class SharedStorageInfo {
    public final ClientFlags clientFlags;
    public final boolean allowEmptySnapshotToken;
    public final boolean enableCommitV2Api;
    public final ValueSet enabledBackings;
    public final ValueSet excludeStaticConfigPackages;
    public final ValueSet includeStaticConfigPackages;
    public final String dirPath;
    public final String gmsCoreDirPath;
    public final StorageSecret secret;
    public final boolean hasStorageInfoFromGms;
    public final boolean shouldUseSharedStorage;

    /**
     * Parameters come in a different order from the fields and from equals, and some names differ
     * from their fields (includeConfigPkg fills includeStaticConfigPackages, allowEmptyToken fills
     * allowEmptySnapshotToken), so check call sites by position when adding one.
     */
    public SharedStorageInfo(boolean shouldUseSharedStorage, ValueSet backings, StorageSecret secret, String dirPath,
                             String gmsCoreDirPath, ValueSet includeConfigPkg,
                             ValueSet excludeConfigPkg, boolean hasInfoFromGms,
                             boolean allowEmptyToken, boolean enableCommitV2,
                             ClientFlags clientFlags) {
        // Fails with NullPointerException before any field is assigned, so a half-built instance
        // never exists; the four booleans need no check.
        Objects.requireNonNull(backings);
        Objects.requireNonNull(secret);
        Objects.requireNonNull(dirPath);
        Objects.requireNonNull(gmsCoreDirPath);
        Objects.requireNonNull(includeConfigPkg);
        Objects.requireNonNull(excludeConfigPkg);
        Objects.requireNonNull(clientFlags);
        this.shouldUseSharedStorage = shouldUseSharedStorage;
        this.enabledBackings = backings;
        this.secret = secret;
        this.dirPath = dirPath;
        this.gmsCoreDirPath = gmsCoreDirPath;
        this.includeStaticConfigPackages = includeConfigPkg;
        this.excludeStaticConfigPackages = excludeConfigPkg;
        this.hasStorageInfoFromGms = hasInfoFromGms;
        this.allowEmptySnapshotToken = allowEmptyToken;
        this.enableCommitV2Api = enableCommitV2;
        this.clientFlags = clientFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An instanceof test is exact here because the class is final, so no subclass can make
        // equals asymmetric.
        if (!(obj instanceof SharedStorageInfo)) {
            return false;
        }
        SharedStorageInfo sharedStorageInfo = (SharedStorageInfo) obj;
        // The chain stops at the first mismatch. Because the constructor rejected null object
        // fields, calling equals directly on the three ValueSet fields cannot throw.
        return this.shouldUseSharedStorage == sharedStorageInfo.shouldUseSharedStorage &&
                this.enabledBackings.equals(sharedStorageInfo.enabledBackings) &&
                Equality.areEqual(this.secret, sharedStorageInfo.secret) &&
                Equality.areEqual(this.dirPath, sharedStorageInfo.dirPath) &&
                Equality.areEqual(this.gmsCoreDirPath, sharedStorageInfo.gmsCoreDirPath) &&
                this.includeStaticConfigPackages.equals(sharedStorageInfo.includeStaticConfigPackages) &&
                this.excludeStaticConfigPackages.equals(sharedStorageInfo.excludeStaticConfigPackages) &&
                this.hasStorageInfoFromGms == sharedStorageInfo.hasStorageInfoFromGms &&
                this.allowEmptySnapshotToken == sharedStorageInfo.allowEmptySnapshotToken &&
                this.enableCommitV2Api == sharedStorageInfo.enableCommitV2Api &&
                Equality.areEqual(this.clientFlags, sharedStorageInfo.clientFlags);
    }

    @Override
    public final int hashCode() {
        // clientFlags is left out of the hash although equals compares it; this stays consistent,
        // because equal objects still hash alike and instances differing only in clientFlags
        // merely collide. Any field added here must also be compared in equals.
        return Objects.hash(Boolean.valueOf(this.shouldUseSharedStorage), this.enabledBackings,
                this.secret, this.dirPath, this.gmsCoreDirPath, this.includeStaticConfigPackages,
                this.excludeStaticConfigPackages, Boolean.valueOf(this.hasStorageInfoFromGms),
                Boolean.valueOf(this.allowEmptySnapshotToken), Boolean.valueOf(this.enableCommitV2Api));
    }

    @Override
    public final String toString() {
        // Prints fields in the same order as equals, including secret as StorageSecret renders it.
        return "SharedStorageInfo(shouldUseSharedStorage=" + this.shouldUseSharedStorage
                + ", enabledBackings=" + this.enabledBackings
                + ", secret=" + this.secret
                + ", dirPath=" + this.dirPath
                + ", gmsCoreDirPath=" + this.gmsCoreDirPath
                + ", includeStaticConfigPackages=" + this.includeStaticConfigPackages
                + ", excludeStaticConfigPackages=" + this.excludeStaticConfigPackages
                + ", hasStorageInfoFromGms=" + this.hasStorageInfoFromGms
                + ", allowEmptySnapshotToken=" + this.allowEmptySnapshotToken
                + ", enableCommitV2Api=" + this.enableCommitV2Api
                + ", clientFlags=" + this.clientFlags
                + ')';
    }
}
