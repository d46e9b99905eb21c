/*
 * The worldwide discovery assignment call, made over a chosen network (ApiClient.createNetworkApi):
 * it sends the servers that work here and gets back the ProbeConfig of servers to probe next.
 */
package unnamed;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ReportApi {
    /**
     * @param client   client protocol version of the request
     * @param requestId id of this round of requests, kept until an assignment is accepted
     * @param adaptive "1" while fewer than five servers are known to work
     * @param working  keys of the servers that work here, comma separated, best first
     */
    @GET("api/v4/user/discovery/assignment")
    CallHandle<ProbeConfig> submit(@Header("Authorization") String authorization, @Header("ApiKey") String apiKey,
                                   @Query("client") String client, @Query("requestId") String requestId,
                                   @Query("adaptive") String adaptive, @Query("working") String working);
}
