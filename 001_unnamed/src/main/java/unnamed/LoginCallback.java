/*
 * Handles the answer to a guest registration started by SchoolLoginController. A session that
 * carries a user name stores the new account (user id, user name and the generated password from
 * the request) and then goes the same way as a login answer; anything else counts as a failed
 * attempt and the controller tries again.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public final class LoginCallback implements ResultListener2 {
    public final SchoolLoginController controller;
    public final long startTime;
    public final ServerSettings settings;
    public final ConnectionListener target;
    public final Context context;

    public LoginCallback(SchoolLoginController controller, long startTime, ServerSettings settings,
                         ConnectionListener target, Context context) {
        this.controller = controller;
        this.startTime = startTime;
        this.settings = settings;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onFailure(CallHandle call, Throwable throwable) {
        controller.retryCount++;
        ApiClient.resetSessionId();
        controller.attemptLogin(context, target, false);
    }

    @Override
    public final void onSuccess(CallHandle call, DownloadResponse result) {
        ServerSession session = (ServerSession) result.body;
        if (result.rawResponse.isSuccessful() && session != null && session.username() != null && !session.username().isEmpty()) {
            MMKV mmkv = ConfigStore.instance.getStorage();
            if (mmkv != null) {
                mmkv.encode("USER_ID", session.userId());
                mmkv.encode("USER_NAME", session.username());
                mmkv.encode("USER_PASSWORD", settings.getPassword());
            }
        }
        new ResponseHandler(controller, startTime, target, context).onSuccess(call, result);
    }
}
