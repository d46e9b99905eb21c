/*
 * Declares the HTTP endpoints of a version 4 user API. Login and guest registration return a
 * ServerSession, while posting a comment and reporting in bulk return a BaseResponse. Every call
 * sends an ApiKey header, and the last two also send an Authorization header.
 */
package unnamed;

import app.secretvpn.crosspromotion.api.responses.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

	@POST("api/v4/user/login")
	CallHandle<ServerSession> login(@Header("ApiKey") String apiKey, @Body LoginRequest loginRequest);

	@POST("api/v4/user/register/guest")
	CallHandle<ServerSession> registerGuest(@Header("ApiKey") String apiKey,
			@Body ServerSettings serverSettings);

	@POST("api/v4/user/comment")
	CallHandle<BaseResponse> postComment(
			@Header("Authorization") String authHeader,
			@Header("ApiKey") String apiKey,
			@Body FeedbackRequest feedbackRequest);

	@POST("api/v4/user/report/bulk")
	CallHandle<BaseResponse> reportBulk(
			@Header("Authorization") String authHeader,
			@Header("ApiKey") String apiKey,
			@Body List<ProbeState> reports);
}
