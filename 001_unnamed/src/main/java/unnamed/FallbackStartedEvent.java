/*
 * Immutable event recording that an ad placement of a given format fell back from one network to
 * another after an error, tied to an optional banner request. It reports the placement as its name
 * and the request as metadata, and compares and hashes by all six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FallbackStartedEvent implements FormatProvider {
    public final String placement;
    public final AdConfig format;
    public final AdNetwork from;
    public final AdNetwork to;
    public final AdError failure;
    public final BannerRequest instanceId;

    public FallbackStartedEvent(String str, AdConfig adFormat, AdNetwork from, AdNetwork to, AdError adError, BannerRequest bannerRequest) {
        this.placement = str;
        this.format = adFormat;
        this.from = from;
        this.to = to;
        this.failure = adError;
        this.instanceId = bannerRequest;
    }

    @Override // unnamed.FormatProvider
    public String getName() {
        return this.placement;
    }

    @Override // unnamed.FormatProvider
    public BannerRequest getMetadata() {
        return this.instanceId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FallbackStartedEvent)) {
                return false;
            }
            FallbackStartedEvent fallbackStartedEvent = (FallbackStartedEvent) obj;
            // format, from and to are compared by reference. placement and instanceId go through
            // the null-tolerant areEqual, but failure is dereferenced directly and must be
            // non-null on this side.
            if (!Intrinsics.areEqual(this.placement, fallbackStartedEvent.placement) || this.format != fallbackStartedEvent.format || this.from != fallbackStartedEvent.from || this.to != fallbackStartedEvent.to || !this.failure.equals(fallbackStartedEvent.failure) || !Intrinsics.areEqual(this.instanceId, fallbackStartedEvent.instanceId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final AdConfig getFormat() {
        return this.format;
    }

    public int hashCode() {
        // The hash uses the factor-31 chain over placement, format, from, to and failure, so all
        // of those except format are dereferenced and must be non-null.
        int hashCode = HashUtils.combine(this.format, this.placement.hashCode() * 31, 31);
        hashCode = (this.from.hashCode() + hashCode) * 31;
        hashCode = (this.to.hashCode() + hashCode) * 31;
        hashCode = (this.failure.hashCode() + hashCode) * 31;
        // A null instanceId adds 0; otherwise its id's hash is the last term, and it is not
        // multiplied further.
        return hashCode + (this.instanceId == null ? 0 : this.instanceId.id.hashCode());
    }

    public String toString() {
        return "FallbackStarted(placement=" + this.placement + ", format=" + this.format + ", from=" + this.from + ", to=" + this.to + ", failure=" + this.failure + ", instanceId=" + this.instanceId + ")";
    }
}
