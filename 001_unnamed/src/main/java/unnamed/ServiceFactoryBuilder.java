/*
 * Builder for a ServiceFactory: a base URL, the converter factories and the HTTP client, built
 * into a Retrofit instance whose interfaces may return CallHandle. Call results are delivered on
 * the main thread, as the callers update views.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceFactoryBuilder {
    public final List converterFactories = new ArrayList();
    public OkHttpClient client;
    public String baseUrl;

    public ServiceFactoryBuilder() {
    }

    public ServiceFactoryBuilder(ServiceFactory factory) {
        this.baseUrl = factory.baseUrl;
        this.converterFactories.addAll(factory.converterFactories);
        this.client = factory.client;
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    public ServiceFactory build() {
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        OkHttpClient httpClient = client != null ? client : new OkHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
                .addCallAdapterFactory(new CallHandleAdapterFactory())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        for (Object factory : converterFactories) {
            builder.addConverterFactory((Converter.Factory) factory);
        }
        return new ServiceFactory(builder.build(), baseUrl, new ArrayList(converterFactories), httpClient);
    }
}
