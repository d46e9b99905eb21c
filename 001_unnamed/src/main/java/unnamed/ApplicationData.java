/*
 * Immutable value holding an app's identifier, version, display version, installation UUID and
 * development platform name and version. Equality and hashing cover all six fields. Identifier and
 * version are dereferenced directly, so they must be non-null, while the other four may be null.
 * toString prints these fields plus an organization entry.
 */
package unnamed;

public final class ApplicationData extends dj0 {

    public final String identifier;
    public final String version;
    public final String displayVersion;
    public final String installationUuid;
    public final String developmentPlatform;
    public final String developmentPlatformVersion;

    public ApplicationData(String identifier, String version, String displayVersion, String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof dj0)) {
            return false;
        }
        ApplicationData other = (ApplicationData) obj;
        // A nullable field matches only when both sides are null or both are equal, so two
        // instances that differ only in displayVersion being null or "1.0" are unequal.
        return this.identifier.equals(other.identifier) && this.version.equals(other.version)
                && (this.displayVersion == null ? other.displayVersion == null : this.displayVersion.equals(other.displayVersion))
                && (this.installationUuid == null ? other.installationUuid == null : this.installationUuid.equals(other.installationUuid))
                && (this.developmentPlatform == null ? other.developmentPlatform == null : this.developmentPlatform.equals(other.developmentPlatform))
                && (this.developmentPlatformVersion == null ? other.developmentPlatformVersion == null : this.developmentPlatformVersion.equals(other.developmentPlatformVersion));
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003; a null
        // field contributes 0.
        int hashCode = (((this.identifier.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003;
        String displayVersion = this.displayVersion;
        int hashCode2 = displayVersion == null ? 0 : displayVersion.hashCode();
        String installationUuid = this.installationUuid;
        // -721379959 is 1000003 * 1000003 wrapped to 32 bits, so the value left after XORing in
        // displayVersion is multiplied by 1000003 twice before installationUuid is XORed in.
        int hashCode3 = (installationUuid == null ? 0 : installationUuid.hashCode()) ^ ((hashCode ^ hashCode2) * (-721379959));
        String developmentPlatform = this.developmentPlatform;
        int hashCode4 = ((hashCode3 * 1000003) ^ (developmentPlatform == null ? 0 : developmentPlatform.hashCode())) * 1000003;
        String developmentPlatformVersion = this.developmentPlatformVersion;
        return hashCode4 ^ (developmentPlatformVersion != null ? developmentPlatformVersion.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Application{identifier=");
        sb.append(this.identifier);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", displayVersion=");
        sb.append(this.displayVersion);
        sb.append(", organization=");
        // No field stores an organization, so the text always shows organization=null.
        sb.append((String) null);
        sb.append(", installationUuid=");
        sb.append(this.installationUuid);
        sb.append(", developmentPlatform=");
        sb.append(this.developmentPlatform);
        sb.append(", developmentPlatformVersion=");
        return MiscUtils.appendAndBuild(sb, this.developmentPlatformVersion, "}");
    }
}
