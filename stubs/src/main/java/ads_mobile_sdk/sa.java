/* Stand-in for the ads SDK's initialization callback (ads_mobile_sdk sa): told once initialization is done. */
package ads_mobile_sdk;

public interface sa {
    void a();
}
