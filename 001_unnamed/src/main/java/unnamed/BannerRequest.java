/* Identifies one banner placement request (e.g. "banner-<holder hash>"), compared by its id. */
package unnamed;

public final class BannerRequest {
    public final String id;

    public BannerRequest(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BannerRequest && ((BannerRequest) other).id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "BannerRequest(id=" + this.id + ")";
    }
}
