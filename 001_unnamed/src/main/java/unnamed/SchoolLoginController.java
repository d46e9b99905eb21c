/*
 * Runs the guest sign-in flow for NewSchoolActivity and shows its notice dialog. attemptLogin
 * sends the stored user name and password with screen size, device id, app version and a stored
 * numeric code. If the name or password is empty, it calls registerGuestAccount instead. Both
 * requests are queued asynchronously, and their callbacks receive this controller, the start time,
 * the listener and the context. showNoticeDialog fills in and shows the activity's dialog for a
 * session option, unless a persistent notice with the same id was already recorded. Every path
 * casts the listener to NewSchoolActivity, so it must be one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.tencent.mmkv.MMKV;

import java.security.SecureRandom;
import java.util.Random;

public final class SchoolLoginController {
    /**
     * Attempt counter, compared against 10 before any request is built; it is reset to 0 whenever
     * attemptLogin is called with showLoading set.
     */
    public int retryCount;

    /**
     * showLoading marks a fresh attempt: it shows the loading view (only once the main screen is
     * shown) and resets retryCount, while a call with false keeps the current count.
     */
    public final void attemptLogin(Context context, ConnectionListener listener, boolean showLoading) {
        PreferenceStore prefs = ConfigStore.instance;
        NewSchoolActivity activity;
        if (showLoading) {
            activity = (NewSchoolActivity) listener;
            if (activity.mainScreenShown) {
                activity.loadingView.setVisibility(0);
            }
            this.retryCount = 0;
        }
        // With retryCount at 10 or more the activity shows its splash error and nothing is sent;
        // for example 9 still proceeds, 10 stops here.
        if (this.retryCount >= 10) {
            ((NewSchoolActivity) listener).showSplashError();
            return;
        }
        PreferenceStore store = ConfigStore.instance;
        // No stored user name means there is no account yet, so a guest account is registered
        // instead of logging in.
        if (store.getString("USER_NAME", "").isEmpty()) {
            registerGuestAccount(context, listener);
            return;
        }
        // A user name without a password cannot log in either, so this case also registers a new
        // guest account.
        if (!store.getString("USER_NAME", "").isEmpty() && store.getString("USER_PASSWORD", "").isEmpty()) {
            registerGuestAccount(context, listener);
            return;
        }
        // Taken before the request is built and handed to ResponseHandler along with the request.
        long startTime = WorldwideReporter.currentGeneration();
        LoginRequest request = new LoginRequest();
        request.setScreenWidth(UiDimens.getScreenWidth(context));
        request.setScreenHeight(UiDimens.getScreenHeight(context));
        boolean initialized = NetApplication.initialized;
        request.setDeviceId(AppServices.get().deviceId);
        request.setAppVersion(AppServices.get().appVersion);
        request.setUsername(store.getString("USER_NAME", ""));
        request.setPassword(store.getString("USER_PASSWORD", ""));
        MMKV mmkv = store.getStorage();
        // When storage is unavailable the security code falls back to 0.
        request.setSecurityCode(mmkv != null ? mmkv.decodeInt("M6vQ4z1N", 0) : 0);
        request.setClientType("guest");
        // ResponseHandler gets this controller, so the response path can reach retryCount and call
        // back into it.
        ApiClient.vpnApi.login(HeaderBuilder.build(), request).enqueue(new ResponseHandler(this, startTime, listener, context));
    }

    public final void showNoticeDialog(ServerSession.SessionOption option, ServerSession user, ConnectionListener listener) {
        PreferenceStore prefs;
        MMKV mmkv;
        String noticeId = option.getId();
        NewSchoolActivity activity;
        if (option.isPersistent()) {
            if (!option.isPersistent()) {
                activity = (NewSchoolActivity) listener;
                activity.applyUserSession(user);
                return;
            } else {
                PreferenceStore prefs2 = ConfigStore.instance;
                // A persistent notice whose id matches the one stored under "A2xK7m3S" was shown
                // before, so the session is applied directly and no dialog appears.
                if (ConfigStore.instance.getString("A2xK7m3S", "").equals(noticeId)) {
                    activity = (NewSchoolActivity) listener;
                    activity.applyUserSession(user);
                    return;
                }
            }
        }
        activity = (NewSchoolActivity) listener;
        activity.getClass();
        // The id is stored before the dialog is shown, so the same persistent notice is skipped on
        // later calls.
        if (option.isPersistent()) {
            prefs = ConfigStore.instance;
            String currentId = option.getId();
            mmkv = ConfigStore.instance.getStorage();
            if (mmkv != null) {
                mmkv.encode("A2xK7m3S", currentId);
            }
        }
        option.markShown();
        // A new dialog is built on every call and kept on the activity; the lines below read it
        // back from activity.vpnStatusCallback.
        VpnStatusCallback dialog = activity.vpnStatusCallback = new VpnStatusCallback(activity);
        boolean persistent = option.isPersistent();
        TextView laterView = dialog.dismissView;
        if (persistent) {
            laterView.setText("LATER");
        } else {
            laterView.setText("LATER");
        }
        VpnStatusCallback dialog1 = activity.vpnStatusCallback;
        String title = option.getTitle();
        dialog1.titleView.setText(title);
        VpnStatusCallback dialog2 = activity.vpnStatusCallback;
        String body = option.getBody();
        dialog2.bodyView.setText(body);
        // The action button's listener gets both the option and the user, while the dismiss
        // listener gets only the user.
        ActionClickListener clickListener = new ActionClickListener(activity, option, user, (byte) 3);
        ClickActionListener dismissListener = new ClickActionListener(activity, user, (byte) 2);
        VpnStatusCallback dialog3 = activity.vpnStatusCallback;
        String buttonText = option.getButtonText();
        AppCompatButton actionButton = dialog3.actionButton;
        actionButton.setText(buttonText);
        actionButton.setOnClickListener(clickListener);
        VpnStatusCallback dialog4 = activity.vpnStatusCallback;
        boolean hidden = option.isButtonHidden();
        View dismissView = dialog4.dismissView;
        // A hidden button leaves the dismiss view gone (8 is View.GONE) with no listener;
        // otherwise it becomes visible (0 is View.VISIBLE) and clickable.
        if (!hidden) {
            dismissView.setOnClickListener(dismissListener);
            dismissView.setVisibility(0);
        } else {
            dismissView.setVisibility(8);
        }
        activity.vpnStatusCallback.show();
    }

    /**
     * Registers a new guest account. The setters carry the generated password, screen width,
     * screen height, device id, app version and stored code in that order.
     */
    public final void registerGuestAccount(Context context, ConnectionListener listener) {
        long startTime = WorldwideReporter.currentGeneration();
        ServerSettings settings = new ServerSettings();
        StringBuilder builder = new StringBuilder();
        // Random 10-character password for the guest account
        Random random = new SecureRandom();
        // nextInt(46) matches the alphabet's length of 10 symbols, 10 digits and 26 letters, so
        // every index 0..45 is valid and each character can be picked.
        for (int index = 0; index < 10; index++) {
            builder.append("!@#$%^&*()1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(46)));
        }
        settings.setPassword(builder.toString());
        settings.setValidation(UiDimens.getScreenWidth(context));
        settings.setKey(String.valueOf(UiDimens.getScreenHeight(context)));
        boolean initialized = NetApplication.initialized;
        settings.setKeyIds(AppServices.get().deviceId);
        settings.setRouteIds(AppServices.get().appVersion);
        MMKV mmkv = ConfigStore.instance.getStorage();
        settings.setGroupId(mmkv != null ? mmkv.decodeInt("M6vQ4z1N", 0) : 0);
        // LoginCallback receives the settings, so the generated password is still at hand when the
        // response arrives.
        ApiClient.vpnApi.registerGuest(HeaderBuilder.build(), settings).enqueue(new LoginCallback(this, startTime, settings, listener, context));
    }
}
