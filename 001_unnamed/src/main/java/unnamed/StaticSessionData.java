/*
 * Immutable holder of the app, OS and device data for a session. All three parts are compared and
 * hashed, and none of them may be null.
 */
package unnamed;

public final class StaticSessionData extends it3 {
    public final kv appData;
    public final mv osData;
    public final lv deviceData;

    public StaticSessionData(kv appData, mv osData, lv deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof it3) && this.appData.equals(((StaticSessionData) obj).appData) && this.osData.equals(((StaticSessionData) obj).osData) && this.deviceData.equals(((StaticSessionData) obj).deviceData);
    }

    @Override
    public final int hashCode() {
        // XORs in the appData, osData and deviceData hashes in that order, multiplying the running
        // value by 1000003 between steps.
        return ((((this.appData.hashCode() ^ 1000003) * 1000003) ^ this.osData.hashCode()) * 1000003) ^ this.deviceData.hashCode();
    }

    public final String toString() {
        return "StaticSessionData{appData=" + this.appData + ", osData=" + this.osData + ", deviceData=" + this.deviceData + "}";
    }
}
