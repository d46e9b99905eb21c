/*
 * Touch handler of one slide-menu row, keyed by the row's view id. Every event also goes to the
 * activity's gesture detector, so a drag that starts on a row still moves the menu. A tap (the
 * detector's single tap up sets menuTouchActive) opens the row: restricted apps, a web page
 * (privacy policy, about us, help), the ad privacy options or the store listing to rate the app.
 * A release that was no tap snaps the menu open or closed.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;
import com.selvirio.vpn.R;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RestrictedAppsActivity;
import app.evdetec.free.ui.activities.SimpleWebActivity;

public final class ViewTouchListener implements View.OnTouchListener {
    public final NewSchoolActivity activity;
    public final int viewId;

    public ViewTouchListener(NewSchoolActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NewSchoolActivity activity = this.activity;
        activity.gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Where the drag began; the gesture listener moves the menu from here.
            activity.panelTranslation = event.getRawX();
            return true;
        }
        if (action != MotionEvent.ACTION_UP) {
            activity.menuTouchMoved = true;
            return true;
        }
        if (activity.menuTouchActive) {
            // Cleared whatever the row, so the next release is not taken as a tap.
            activity.menuTouchActive = false;
            openRow(activity);
        } else {
            // The menu snaps open once it is 120 dp or more out, closed otherwise.
            activity.animateMainPanel(activity.slideMenu.getTranslationX() <= -UiDimens.dpToPx(120.0f));
        }
        return false;
    }

    private void openRow(NewSchoolActivity activity) {
        Bundle bundle = new Bundle();
        int id = this.viewId;
        if (id == R.id.menu_restricted_apps) {
            logClick(bundle, "restricted_apps");
            activity.startActivity(new Intent(activity, RestrictedAppsActivity.class));
        } else if (id == R.id.menu_privacy_policy) {
            logClick(bundle, "privacy_policy");
            openPage(activity, "privacy-policy");
        } else if (id == R.id.menu_about_us) {
            logClick(bundle, "about_us");
            openPage(activity, "about-us");
        } else if (id == R.id.menu_help) {
            logClick(bundle, "help");
            openPage(activity, "help");
        } else if (id == R.id.menu_ad_privacy) {
            logClick(bundle, "ad_privacy");
            activity.animateMainPanel(false);
            // The consent platform shows its privacy options form; a form error means there was
            // nothing to show, which is only logged.
            UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
                if (formError != null) {
                    Log.i("EvdeTecConsent", "Privacy options: " + formError.getMessage());
                }
            });
        } else if (id == R.id.menu_rate_us) {
            logClick(bundle, "rate_us");
            activity.animateMainPanel(false);
            rateApp(activity);
        }
    }

    private static void logClick(Bundle bundle, String item) {
        bundle.putString("item_name", item);
        NetApplication.analytics.logEvent("menu_item_click", bundle);
    }

    private static void openPage(NewSchoolActivity activity, String page) {
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    /** Opens the app's store listing, in the store app when there is one, else in the browser. */
    private static void rateApp(NewSchoolActivity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
