/*
 * Decides whether to log in with a stored guest account or register a new one, and shows server
 * popup messages in a dialog. tryLogin reads the stored user name and password and either builds a
 * login request or hands off to registerGuest. Both requests go out asynchronously through the
 * auth API, and the callbacks they are given receive this helper. loginAttempts is the shared
 * state: a reset zeroes it, and a value of 10 or more blocks any request. The companion's
 * showMessageDialog either skips an already-seen one-time message, applying the server info
 * directly, or records its id and shows the dialog.
 */
package ads

import android.content.Context
import android.view.View
import app.evdetec.free.ui.activities.NewSchoolActivity
import app.evdetec.free.ui.activities.NewSchoolClickListener
import callbacks.AuthView
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.a5_2
import config.AppConfig
import dialogs.MessageDialog
import network.ServiceLocator
import requests.LoginRequest
import requests.RegisterRequest
import response.ServerConfig
import ads2.ActionClickListener
import ads2.AppUtils
import java.security.SecureRandom

class LoginHelper {

    /**
     * tryLogin only zeroes this on reset and compares it against 10; nothing in this class
     * increments it.
     */
    var loginAttempts = 0

    /**
     * The authView must be a NewSchoolActivity on the reset and limit paths, because it is cast
     * without a check there.
     */
    fun tryLogin(context: Context, authView: AuthView, reset: Boolean) {
        if (reset) {
            // On reset the progress view is shown only while the activity is in the foreground,
            // and the counter is zeroed before the limit check, so a reset call always gets past
            // the limit.
            val activity = authView as NewSchoolActivity
            if (activity.isForeground) {
                activity.progressView.visibility = View.VISIBLE
            }
            loginAttempts = 0
        }
        if (loginAttempts >= 10) {
            (authView as NewSchoolActivity).onLoginLimitReached()
            return
        }
        val store = AppConfig.store
        val userName = store.prefs().getString("USER_NAME")
        if (userName.isNullOrEmpty()) {
            registerGuest(context, authView)
            return
        }
        if (!store.prefs().getString("USER_NAME").orEmpty().isEmpty()) {
            if (store.prefs().getString("USER_PASSWORD").orEmpty().isEmpty()) {
                registerGuest(context, authView)
                return
            }
        }
        // Both credentials are present here. The stored app version defaults to 0 when unset, and
        // LoginResponseCallback receives this helper so the response can act on it.
        val request = LoginRequest()
        request.setDeviceId(AppUtils.deviceId(context))
        request.setDeviceName(AppUtils.deviceName(context))
        request.setCountryCode(a5_2.k().g)
        request.setLanguageCode(a5_2.k().h)
        request.setUsername(store.prefs().getString("USER_NAME").orEmpty())
        request.setPassword(store.prefs().getString("USER_PASSWORD").orEmpty())
        request.setAppVersion(store.prefs().getInt(0, "M6vQ4z1N"))
        request.setAccountType("guest")
        ServiceLocator.authApi.login(d_2.i(), request).enqueue(LoginResponseCallback(this, authView, context))
    }

    /**
     * Registration sends a freshly generated password; the whole request goes to
     * GuestRegisterCallback, so the callback can see the password that was sent.
     */
    fun registerGuest(context: Context, authView: AuthView) {
        val request = RegisterRequest()
        // Random password for the new guest account
        val chars = StringBuilder()
        val random = SecureRandom()
        // Each of the 10 positions takes an index from 0 to PASSWORD_CHARS.length - 1 with
        // SecureRandom. For example, a 62-character set gives indexes 0 to 61.
        for (i in 0 until 10) {
            val index = random.nextInt(AppUtils.PASSWORD_CHARS.length)
            chars.append(AppUtils.PASSWORD_CHARS[index])
        }
        request.setPassword(chars.toString())
        request.setDeviceId(AppUtils.deviceId(context))
        request.setDeviceName(AppUtils.deviceName(context))
        request.setCountryCode(a5_2.k().g)
        request.setLanguageCode(a5_2.k().h)
        request.setAppVersion(AppConfig.store.prefs().getInt(0, "M6vQ4z1N"))
        ServiceLocator.authApi.register(d_2.i(), request).enqueue(GuestRegisterCallback(this, request, authView, context))
    }

    companion object {
        @JvmStatic
        fun showMessageDialog(helper: LoginHelper, message: ServerConfig.PopupMessage, config: ServerConfig, authView: AuthView) {
            // A one-time message whose uniqueId matches the stored id has already been shown, so
            // the dialog is skipped and only the server info is applied.
            val messageId = message.uniqueId
            if (message.isOneTime) {
                if (!message.isOneTime) {
                    (authView as NewSchoolActivity).applyServerInfo(config)
                    return
                }
                val savedId = AppConfig.store.prefs().getString("A2xK7m3S") ?: ""
                if (savedId == messageId) {
                    (authView as NewSchoolActivity).applyServerInfo(config)
                    return
                }
            }
            val activity = authView as NewSchoolActivity
            if (message.isOneTime) {
                // The id is stored before the dialog opens, so a one-time message will not appear
                // again even if the user never taps a button.
                AppConfig.store.prefs().putString("A2xK7m3S", message.uniqueId)
            }
            message.mode
            val messageDialog = MessageDialog(activity)
            // The activity keeps a reference to this dialog in vpnPermissionTarget.
            activity.vpnPermissionTarget = messageDialog
            val cancelView: View
            if (message.isOneTime) {
                val close = messageDialog.closeView
                close.text = "LATER"
                cancelView = close
            } else {
                val later = messageDialog.closeView
                later.text = "LATER"
                cancelView = later
            }
            val title = message.title
            val titleView = messageDialog.titleView
            titleView.text = title
            val body = message.body
            val bodyView = messageDialog.bodyView
            bodyView.text = body
            val actionListener = ActionClickListener(activity, message, config, 5)
            val cancelListener = NewSchoolClickListener(activity, config, 2)
            val buttonText = message.button
            val actionButton = messageDialog.actionButton
            actionButton.text = buttonText
            actionButton.setOnClickListener(actionListener)
            // For forced messages the close view is hidden and gets no listener, so the action
            // button is the only button left.
            if (message.isForce) {
                cancelView.visibility = View.GONE
            } else {
                cancelView.setOnClickListener(cancelListener)
                cancelView.visibility = View.VISIBLE
            }
            messageDialog.show()
        }
    }
}
