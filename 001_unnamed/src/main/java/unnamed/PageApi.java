/*
 * Declares three GET calls that fetch page content. Each call sends the same Authorization and
 * ApiKey headers and returns a CallHandle of PageContent.
 */
package unnamed;

public interface PageApi {
    @GetEndpoint("api/v3/page/privacy_policy")
    CallHandle<PageContent> getPrivacyPolicy(@HeaderValue("Authorization") String authorization, @HeaderValue("ApiKey") String apiKey);

    @GetEndpoint("api/v3/page/about_us")
    CallHandle<PageContent> getAboutUs(@HeaderValue("Authorization") String authorization, @HeaderValue("ApiKey") String apiKey);

    /**
     * The help page is the only one that also takes a device query value.
     */
    @GetEndpoint("api/v3/page/help")
    CallHandle<PageContent> getHelp(@HeaderValue("Authorization") String authorization, @HeaderValue("ApiKey") String apiKey, @QueryValue("device") String device);
}
