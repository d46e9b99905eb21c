/*
 * Immutable value pairing an ad format with an AdMob unit id, with value-based equality and a
 * fixed text form.
 */
package unnamed;

public final class LocalAdMobPlacementConfig {
    public final AdConfig format;
    public final String admobUnitId;

    public LocalAdMobPlacementConfig(AdConfig ad_config_object, String unit_id) {
        this.format = ad_config_object;
        this.admobUnitId = unit_id;
    }

    @Override
    public final boolean equals(Object other_object) {
        if (this == other_object) {
            return true;
        }
        if (!(other_object instanceof LocalAdMobPlacementConfig)) {
            return false;
        }
        LocalAdMobPlacementConfig local_ad_mob_placement_config_object = (LocalAdMobPlacementConfig) other_object;
        // The format is compared by reference and the unit id by string equality; a null unit id
        // would throw here.
        return this.format == local_ad_mob_placement_config_object.format && this.admobUnitId.equals(local_ad_mob_placement_config_object.admobUnitId);
    }

    @Override
    public final int hashCode() {
        // Mixes the format's hash, scaled by 31, with the unit id's hash through the shared
        // helper.
        return MiscUtils.combineStringHash(this.format.hashCode() * 31, this.admobUnitId, 961);
    }

    @Override
    public final String toString() {
        // The impression limits are always printed as zero; the object holds no such fields.
        return "LocalAdMobPlacementConfig(format=" + this.format + ", admobUnitId=" + this.admobUnitId + ", maxImpressionsPerSession=0, minimumSecondsBetweenImpressions=0)";
    }
}
