/*
 * Builds the CrossPromotionService proxy shared through apiService, once when the class loads. It
 * uses an OkHttp client, a JSON converter and a fixed base URL.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * Api service to make api calls.
 */
public abstract class CrossPromotionApi {

    /**
     * Will be used to call api.
     */
    public static final CrossPromotionService apiService;

    static {
        // Connect and read timeouts are 10 seconds. A pool holding zero idle connections with a
        // one-nanosecond keep-alive means connections are not kept for reuse between calls.
        final OkHttpClient.Builder client = new OkHttpClient.Builder().connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        new OkHttpClient.Builder();
        // Retrofit init
        final RestAdapterBuilder retrofit = new RestAdapterBuilder();
        retrofit.baseUrl("https://promo.example/crosspromotion/api/v1/");
        final JsonMapper factory = new JsonMapper();
        retrofit.converterFactories.add(new JsonConverterFactory(factory));
        // Each build() call makes a separate OkHttpClient from the same settings.
        final OkHttpClient httpclient = client.build();
        Objects.requireNonNull(httpclient, "client == null");
        retrofit.client = httpclient;
        retrofit.build();

        final RestAdapterBuilder apiBuilder = new RestAdapterBuilder();
        apiBuilder.baseUrl("https://promo.example/crosspromotion/api/v1/");
        final JsonMapper apiFactory = new JsonMapper();
        apiBuilder.converterFactories.add(new JsonConverterFactory(apiFactory));
        final OkHttpClient apiHttpClient = client.build();
        Objects.requireNonNull(apiHttpClient, "client == null");
        apiBuilder.client = apiHttpClient;
        // Only this second adapter produces the service, so settings meant for apiService belong
        // here.
        apiService = (CrossPromotionService) apiBuilder.build().create(CrossPromotionService.class);
    }
}
