/*
 * Ad response meaning an ad is loaded, recording whether it came from cache, with value-based
 * equality.
 */
package unnamed;

public final class ReadyResult implements AdResponse {
    public final LoadedAd ad;
    public final boolean fromCache;

    public ReadyResult(LoadedAd loaded_ad, boolean is_from_cache) {
        this.ad = loaded_ad;
        this.fromCache = is_from_cache;
    }

    @Override
    public final boolean equals(Object other_object) {
        if (this == other_object) {
            return true;
        }
        if (other_object instanceof ReadyResult) {
            ReadyResult ready_result_object = (ReadyResult) other_object;
            // Equal only when the ads are equal and both agree on the cache flag.
            return this.ad.equals(ready_result_object.ad) && this.fromCache == ready_result_object.fromCache;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the ad's hash times 31 with the cache flag's hash, consistent with equals.
        return Boolean.hashCode(this.fromCache) + (this.ad.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Ready(ad=" + this.ad + ", fromCache=" + this.fromCache + ")";
    }
}
