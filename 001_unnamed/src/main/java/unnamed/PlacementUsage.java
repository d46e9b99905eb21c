package unnamed;

/**
 * Mutable record of a placement's impression count and the time of its last impression, compared
 * and hashed by both fields.
 */
public final class PlacementUsage {
    public int impressions;
    public long lastImpressionEpochMillis;

    public boolean equals(Object obj) {
        if (this == obj) {
             return true;
        }
        if (!(obj instanceof PlacementUsage)) {
             return false;
        }
        PlacementUsage colorInfo = (PlacementUsage) obj;
        if (this.impressions != colorInfo.impressions) {
             return false;
        }
         return this.lastImpressionEpochMillis == colorInfo.lastImpressionEpochMillis;
    }

    public int hashCode() {
         // Example: 2 impressions with lastImpressionEpochMillis 0 hash to 2*31 + 0 = 62.
         return (this.impressions * 31) + Long.hashCode(this.lastImpressionEpochMillis);
    }

    public String toString() {
         return "PlacementUsage(impressions=" + this.impressions + ", lastImpressionEpochMillis=" + this.lastImpressionEpochMillis + ")";
    }
}
