/*
 * Declares two ad loading calls that return a ResponseResult for a request and a count; the second
 * also takes l2 and h63 arguments.
 */
package unnamed;

public interface AdLoaderFactory {
   public abstract ResponseResult loadAd(AdRequestInfo request, int count);

   public abstract ResponseResult loadAdWithOptions(AdRequestInfo request, ads_mobile_sdk.l2 options, ads_mobile_sdk.h63 from, int count);
}
