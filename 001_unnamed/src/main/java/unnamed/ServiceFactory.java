/*
 * A built Retrofit instance together with the pieces it was built from (base URL, converter
 * factories, client), so a ServiceFactoryBuilder can start from it again.
 */
package unnamed;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ServiceFactory {
    public final Retrofit retrofit;
    public final String baseUrl;
    public final List converterFactories;
    public final OkHttpClient client;

    ServiceFactory(Retrofit retrofit, String baseUrl, List converterFactories, OkHttpClient client) {
        this.retrofit = retrofit;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.client = client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
