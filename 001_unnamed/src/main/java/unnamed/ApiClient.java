/*
 * Builds one shared HTTP client and service factory when the class loads, then exposes three typed
 * API proxies created from that factory. The static block sets timeouts, interceptors, a proxy
 * selector and a connection pool, adds a JSON converter, and only then creates the APIs. The same
 * sessionState object is registered as an interceptor, so a value written by resetSessionId
 * reaches every later request through that chain. createNetworkApi reuses the shared factory but
 * rebuilds its client so sockets and DNS go through a chosen Network with proxies bypassed.
 */
package unnamed;

import android.net.Network;

import java.net.Proxy;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public abstract class ApiClient {
   public static final ApiService vpnApi;
   public static final UserApi userApi;
   public static final PageApi serverApi;
   public static final SessionState sessionState = new SessionState();
   public static final OkHttpClient.Builder clientBuilder;
   public static final AesDecryptor idGenerator;
   public static final ServiceFactory retrofit;

   static {
      HeaderInterceptor headerInterceptor = new HeaderInterceptor();
      // A pool of zero idle connections with a one-nanosecond keep-alive means a finished
      // connection is dropped rather than reused by the next call.
      OkHttpClient.Builder builder = (new OkHttpClient.Builder())
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .followSslRedirects(true)
            .addInterceptor(sessionState)
            .addInterceptor(headerInterceptor)
            .addInterceptor(new RetryInterceptor())
            .proxySelector(new ProxySelectorImpl())
            .addNetworkInterceptor(new NetworkInterceptor())
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
      clientBuilder = builder;
      AesDecryptor decryptor = new AesDecryptor();
      idGenerator = decryptor;
      ServiceFactoryBuilder factoryBuilder = new ServiceFactoryBuilder();
      factoryBuilder.setBaseUrl("https://localhost/");
      JsonSerializer serializer = new JsonSerializer();
      ConverterFactory converterFactory = new ConverterFactory(serializer);
      List converterFactories = factoryBuilder.converterFactories;
      converterFactories.add(converterFactory);
      // The builder is kept in clientBuilder as well, so createNetworkApi can build a fresh client
      // if the factory holds none.
      OkHttpClient client = builder.build();
      Objects.requireNonNull(client, "client == null");
      factoryBuilder.client = client;
      retrofit = factoryBuilder.build();
      vpnApi = (ApiService) retrofit.create(ApiService.class);
      userApi = (UserApi) retrofit.create(UserApi.class);
      serverApi = (PageApi) retrofit.create(PageApi.class);
   }

   public static void resetSessionId() {
      // The shared counter is advanced before it is encoded, so each call produces a host for the
      // next index, never the current one.
      int index = ++AesDecryptor.domainIndex;
      String encoded = StateHolder.encode(index);
      String prefix = "node";
      String suffix = ".example";
      // The value stored as the base URL is a host string of the form node, then the encoded
      // index, then .example; an API domain stored in the settings is kept instead.
      String host = MiscUtils.concatThree(prefix, encoded, suffix);
      String stored = AesDecryptor.storedDomain();
      ApiClient.sessionState.baseUrl = stored != null ? stored : host;
   }

   /**
    * The two flags only invert each other, so the result is true exactly when the base URL is
    * non-null and non-empty.
    */
   public static boolean hasSessionId() {
      SessionState state = sessionState;
      String sessionId = state.baseUrl;
      boolean missing;
      if (sessionId != null && !sessionId.isEmpty()) {
         missing = false;
      } else {
         missing = true;
      }

      boolean present;
      if (!missing) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static boolean isConfigured() {
      return hasSessionId();
   }

   public static ReportApi createNetworkApi(Network network) {
      ServiceFactory factory = retrofit;
      OkHttpClient currentClient = factory.client;
      OkHttpClient baseClient;
      // If the factory has no client, a new one is built from the shared builder so the same
      // timeouts and interceptors still apply.
      if (currentClient == null) {
         baseClient = clientBuilder.build();
      } else {
         baseClient = currentClient;
      }

      OkHttpClient.Builder builder = baseClient.newBuilder();
      // With a null network the default socket factory and DNS stay in place, but the proxy is
      // still disabled below.
      if (network != null) {
         builder.socketFactory(network.getSocketFactory());
         NetworkDns dns = new NetworkDns(network);
         builder.dns(dns);
      }
      // NO_PROXY takes precedence over the proxySelector inherited from the base client, so these
      // requests connect directly.
      builder.proxy(Proxy.NO_PROXY);
      // Seeded from the shared factory and then given the network-bound client, so only the client
      // differs from the shared APIs.
      ServiceFactoryBuilder factoryBuilder = new ServiceFactoryBuilder(factory);
      OkHttpClient client = builder.build();
      Objects.requireNonNull(client, "client == null");
      factoryBuilder.client = client;
      return (ReportApi) factoryBuilder.build().create(ReportApi.class);
   }
}
