/*
 * Callback for a login request. A transport failure, a non-426 error status or an unusable session
 * counts a retry, resets the session id and calls attemptLogin again with false. A usable session
 * gets its API version, start time and token recorded before a required notice dialog or the
 * session itself is handed on.
 */
package unnamed;

import android.content.Context;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.tencent.mmkv.MMKV;

import okhttp3.Response;

public final class ResponseHandler implements ResultListener2 {

    public final SchoolLoginController controller;
    public final long startTime;
    public final ConnectionListener target;
    public final Context context;

    public ResponseHandler(SchoolLoginController controller, long startTime,
                    ConnectionListener target, Context context) {
        this.controller = controller;
        this.startTime = startTime;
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
        Response response = result.rawResponse;
        if (!response.isSuccessful()) {
            // 426 is not retried; target is cast to NewSchoolActivity, so it must be one.
            if (response.code() == 426) {
                NewSchoolActivity activity = (NewSchoolActivity) target;
                activity.handleDownloadResponse(result);
                return;
            }
            controller.retryCount++;
            ApiClient.resetSessionId();
            controller.attemptLogin(context, target, false);
            return;
        }

        ServerSession session = (ServerSession) result.body;
        if (session != null) {
            String path = response.request().url().encodedPath();
            // The version comes from the path prefix: /api/v5/ gives 5, /api/v4/ gives 4, and any
            // other path gives 0. It is recorded even if the session then proves not ready.
            int version = 0;
            if (path.startsWith("/api/v5/")) {
                version = 5;
            } else if (path.startsWith("/api/v4/")) {
                version = 4;
            }
            session.recordApiResponse(version, response.code());
        }

        if (session == null || !session.isReady()) {
            controller.retryCount++;
            ApiClient.resetSessionId();
            controller.attemptLogin(context, target, false);
            return;
        }

        session.markStarted(startTime);
        // The session token is kept for the calls that send it back (reward checks).
        MMKV store = ConfigStore.prefs.mmkv();
        // Without a store the token is not persisted, but the login still completes.
        if (store != null) {
            store.encode("token", session.token());
        }

        ServerSession.SessionOption option = session.getOption();
        if (option != null && option.isRequired()) {
            controller.showNoticeDialog(option, session, target);
        } else {
            NewSchoolActivity activity = (NewSchoolActivity) target;
            activity.applyUserSession(session);
        }
    }
}
