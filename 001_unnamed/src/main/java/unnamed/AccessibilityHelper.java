/*
 * Small UI-side helpers: tooltips on views, and the app's internal broadcasts. A broadcast carries
 * an int "key" (the message code) and a Serializable "content", and is limited to this app's
 * package. Actions in use: app.evdetec.action.service (to the VPN service's receiver),
 * app.evdetec.action.activity and app.evdetec.action.v2ray (to the UI).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import java.io.Serializable;

public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    public static void sendBroadcast(Context context, String action, int key, Serializable content) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key", key);
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}
