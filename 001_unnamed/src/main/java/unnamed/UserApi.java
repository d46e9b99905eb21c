/*
 * User calls made after login: the reward check. The Authorization header carries the session
 * authorization and ApiKey the device id.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface UserApi {
    @POST("api/v4/user/reward/check")
    CallHandle<VerificationResult> requestReward(@Header("Authorization") String authorization, @Header("ApiKey") String apiKey, @Body RewardRequest request);
}
