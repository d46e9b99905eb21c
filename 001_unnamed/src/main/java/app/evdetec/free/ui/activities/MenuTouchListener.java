/*
 * Turns touches on a side-menu item of NewSchoolActivity into either a menu action or a settle of
 * the sliding panel. Every event first goes to the activity's gesture detector. A down event
 * records the raw X, and events other than down and up mark the activity as moved. An up event
 * runs the item's action when tapDetected is set. Otherwise it calls animateSidePanel with true or
 * false, depending on how far slideMenu is translated.
 */
package app.evdetec.free.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.evdetec.free.NetApplication;

import com.selvirio.vpn.R;

import ads2.AppUtils;

public final class MenuTouchListener implements View.OnTouchListener {
    public final NewSchoolActivity activity;
    public final int menuId;

    public MenuTouchListener(NewSchoolActivity newSchoolActivity, int i) {
        this.activity = newSchoolActivity;
        this.menuId = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NewSchoolActivity activity = this.activity;
        activity.gestureDetector.onTouchEvent(motionEvent);
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Returning true for the down event keeps the
        // rest of the gesture coming here.
        if (motionEvent.getAction() == 0) {
            activity.dragOffset = motionEvent.getRawX();
        } else if (motionEvent.getAction() == 1) {
            if (activity.tapDetected) {
                Bundle bundle = new Bundle();
                // Each item logs menu_item_click with its own item_name before acting. An unknown
                // menuId does nothing but still clears tapDetected.
                if (this.menuId == R.id.menu_restricted_apps) {
                    bundle.putString("item_name", "restricted_apps");
                    NetApplication.analytics.logEvent("menu_item_click", bundle);
                    activity.startActivity(new Intent(activity, RestrictedAppsActivity.class));
                } else if (this.menuId == R.id.menu_privacy_policy) {
                    bundle.putString("item_name", "privacy_policy");
                    NetApplication.analytics.logEvent("menu_item_click", bundle);
                    Intent intent = new Intent(activity, SimpleWebActivity.class);
                    intent.putExtra("page", "privacy-policy");
                    activity.startActivity(intent);
                } else if (this.menuId == R.id.menu_about_us) {
                    bundle.putString("item_name", "about_us");
                    NetApplication.analytics.logEvent("menu_item_click", bundle);
                    Intent intent2 = new Intent(activity, SimpleWebActivity.class);
                    intent2.putExtra("page", "about-us");
                    activity.startActivity(intent2);
                } else if (this.menuId == R.id.menu_rate_us) {
                    bundle.putString("item_name", "rate_us");
                    NetApplication.analytics.logEvent("menu_item_click", bundle);
                    // Rate us is the only item that calls animateSidePanel(false) before acting.
                    activity.animateSidePanel(false);
                    AppUtils.rateApp(activity);
                } else if (this.menuId == R.id.menu_help) {
                    bundle.putString("item_name", "help");
                    NetApplication.analytics.logEvent("menu_item_click", bundle);
                    Intent intent3 = new Intent(activity, SimpleWebActivity.class);
                    intent3.putExtra("page", "help");
                    activity.startActivity(intent3);
                }
                // Cleared so that a later up event runs an action only if tapDetected is set
                // again.
                activity.tapDetected = false;
                return false;
            } else if (activity.slideMenu.getTranslationX() <= -AppUtils.dpToPx(120.0f)) {
                activity.animateSidePanel(true);
                return false;
            } else {
                activity.animateSidePanel(false);
                return false;
            }
        } else {
            activity.moved = true;
        }
        return true;
    }
}
