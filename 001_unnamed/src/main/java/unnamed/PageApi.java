/*
 * Declares three GET calls that fetch page content. Each call sends the same Authorization and
 * ApiKey headers and returns a CallHandle of PageContent.
 */
package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PageApi {
    @GET("api/v3/page/privacy_policy")
    CallHandle<PageContent> getPrivacyPolicy(@Header("Authorization") String authorization, @Header("ApiKey") String apiKey);

    @GET("api/v3/page/about_us")
    CallHandle<PageContent> getAboutUs(@Header("Authorization") String authorization, @Header("ApiKey") String apiKey);

    /**
     * The help page is the only one that also takes a device query value.
     */
    @GET("api/v3/page/help")
    CallHandle<PageContent> getHelp(@Header("Authorization") String authorization, @Header("ApiKey") String apiKey, @Query("device") String device);
}
