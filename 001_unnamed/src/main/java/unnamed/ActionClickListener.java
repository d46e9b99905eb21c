/*
 * Handles clicks for several buttons of NewSchoolActivity; the byte action chooses the behaviour
 * and the two untyped fields carry its arguments. Actions 0 to 2 serve a share prompt. Each logs a
 * "share" analytics event with its own item_name and removes the prompt view from its parent.
 * Actions 0 and 1 also pass a key to the MMKV store when one is available. Any other action treats
 * the fields as a session option and its session, opens the option's target, and may apply the
 * session.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

public final class ActionClickListener implements View.OnClickListener {
    public final byte action;
    public final NewSchoolActivity activity;
    public final Object primary;
    public final Object secondary;

    public ActionClickListener(NewSchoolActivity newSchoolActivity, Object obj, Object obj2, byte b) {
        this.action = b;
        this.activity = newSchoolActivity;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void onClick(View view) {
        final byte b = this.action;
        final Object obj = this.secondary;
        final Object obj2 = this.primary;
        final NewSchoolActivity newSchoolActivity = this.activity;
        switch (b) {
            case 0:
                // For actions 0 to 2, primary is the parent ViewGroup and secondary is the child
                // view that gets removed.
                ViewGroup viewGroup = (ViewGroup) obj2;
                View view2 = (View) obj;
                final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(newSchoolActivity);
                final Bundle bundle = new Bundle();
                bundle.putString("item_name", "cancel");
                firebaseAnalytics.logEvent("share", bundle);
                PreferenceStore configStore = ConfigStore.instance;
                MMKV mmkv = ConfigStore.instance.getMmkv();
                // getMmkv can return null; the key is then skipped, but the view is still removed.
                if (mmkv != null) {
                    mmkv.encode("C9lN4p1B", true);
                }
                viewGroup.removeView(view2);
                break;
            case 1:
                ViewGroup viewGroup2 = (ViewGroup) obj2;
                View view3 = (View) obj;
                final Bundle bundle2 = new Bundle();
                bundle2.putString("item_name", "suggestion_after_connect");
                // Logs through the application's shared analytics object instead of fetching one
                // for the activity.
                NetApplication.analytics.logEvent("share", bundle2);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", AppServices.get().shareText);
                intent.setType("text/plain");
                // createChooser with a null title lets the user pick which app receives the
                // plain-text share message.
                newSchoolActivity.startActivity(Intent.createChooser(intent, null));
                PreferenceStore configStore2 = ConfigStore.instance;
                MMKV mmkv2 = ConfigStore.instance.getMmkv();
                if (mmkv2 != null) {
                    mmkv2.encode("SHARED2", true);
                }
                viewGroup2.removeView(view3);
                break;
            case 2:
                ViewGroup viewGroup3 = (ViewGroup) obj2;
                View view4 = (View) obj;
                final FirebaseAnalytics firebaseAnalytics3 = FirebaseAnalytics.getInstance(newSchoolActivity);
                final Bundle bundle3 = new Bundle();
                bundle3.putString("item_name", "later");
                firebaseAnalytics3.logEvent("share", bundle3);
                viewGroup3.removeView(view4);
                break;
            default:
                // Every action value other than 0, 1 and 2 lands here, with primary as the option
                // and secondary as the session.
                ServerSession.SessionOption sessionOption = (ServerSession.SessionOption) obj2;
                ServerSession serverSession = (ServerSession) obj;
                final int ZERO_VALUE = NewSchoolActivity.ZERO_VALUE;
                // Types other than "app" and "url" open nothing, but they still reach the
                // dismissal step below.
                if (sessionOption.getType().equals("app")) {
                    DensityUtils.openApp(newSchoolActivity, sessionOption.getTarget());
                } else if (sessionOption.getType().equals("url")) {
                    newSchoolActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sessionOption.getTarget())));
                }
                // A persistent option keeps the dialog open and leaves the session unapplied.
                if (sessionOption.isPersistent()) {
                    return;
                }
                newSchoolActivity.vpnStatusCallback.dismiss();
                newSchoolActivity.applySettings(serverSession);
                return;
        }
    }
}
