/*
 * Single click handler whose behaviour is chosen by actionId; owner and payload are cast to types
 * that depend on it. Action 0 opens a web link built from a JSON config, 1 refreshes and toggles
 * the server bottom sheet, 2 dismisses a status callback and applies a session, and 3 starts a
 * rewarded gift flow through the activity's HandoverCoordinator. Action 4 selects a server from
 * ServerListAdapter, and any other id opens a store listing for a cross-promoted app. Each id must
 * be paired with matching owner and payload types, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.secretvpn.crosspromotion.api.responses.CrossPromotionResponse;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickActionListener implements View.OnClickListener {
    public final Object owner;
    public final Object payload;
    public final byte actionId;

    public ClickActionListener(Object owner, Object payload, byte actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionId;
        Object owner = this.owner;
        switch(action) {
            case 0: {
                NewSchoolActivity activity = (NewSchoolActivity) owner;
                String config = (String) this.payload;
                int zeroValue = NewSchoolActivity.ZERO_VALUE;
                try {
                    // The "web" field is decrypted with AesDecryptor and
                    // activity.decodeConfigString() is appended. A missing field or malformed
                    // config throws JSONException, which is reported, and the click then does
                    // nothing more.
                    String url = AesDecryptor.decrypt(new JSONObject(config).getString("web")) + activity.decodeConfigString();
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                catch(JSONException e) {
                    ErrorLog.report(e);
                }

                return;
            }

            case 1: {
                NewSchoolActivity activity = (NewSchoolActivity) owner;
                RecyclerView serverList = (RecyclerView) this.payload;
                int zeroValue = NewSchoolActivity.ZERO_VALUE;
                NodeManager vpnController = activity.vpnController;
                // The adapter is rebuilt from getSortedServers only when a connection exists;
                // otherwise the sheet still toggles with whatever adapter it already has.
                if(vpnController.connection != null) {
                    serverList.setAdapter(new ServerListAdapter(activity, activity, activity, activity, activity.connectionController, vpnController, vpnController.getSortedServers()));
                }

                BottomSheetBehavior behavior = activity.serversSheetBehavior;
                // Example: a collapsed or hidden sheet is expanded; an expanded one is hidden, so
                // repeated clicks alternate between the two.
                if(behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                else {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

                return;
            }

            case 2: {
                NewSchoolActivity activity = (NewSchoolActivity) owner;
                ServerSession session = (ServerSession) this.payload;
                int zeroValue = NewSchoolActivity.ZERO_VALUE;
                activity.vpnStatusCallback.dismiss();
                activity.applySettings(session);
                return;
            }

            case 3: {
                NewSchoolActivity activity = (NewSchoolActivity) owner;
                ServerSession.ProfileItem item = (ServerSession.ProfileItem) this.payload;
                int zeroValue = NewSchoolActivity.ZERO_VALUE;
                HandoverCoordinator coordinator = activity.handoverCoordinator;
                int giftValue = item.getGiftValue();
                NewSchoolActivity coordinatorActivity = coordinator.activity;
                // Guard against re-entry: a load already running, an ad showing, a reward already
                // granted or a destroyed activity ends the click with no change.
                if(coordinator.isLoading || coordinator.isShowing || coordinator.isRewarded || coordinatorActivity.isDestroyed()) {
                    return;
                }

                // A fresh ValidationState and isLoading are set before the launch, so a second tap
                // stops at the guard above; loadingState receives true.
                coordinator.validationState = new ValidationState();
                coordinator.isLoading = true;
                coordinator.loadingState.setValue(Boolean.valueOf(true));
                VpnAdManager adManager = coordinator.adManager;
                // Example: a giftValue of 5 gives the placement vpn_gift_5_rewarded.
                adManager.placement = "vpn_gift_" + giftValue + "_rewarded";
                CoroutineLauncher.launch(AppServices.scope(coordinatorActivity), null, null, new GiftRewardAction(coordinatorActivity, giftValue, coordinator, null, (byte) 0), 3);
                return;
            }

            case 4: {
                ServerListAdapter adapter = (ServerListAdapter) owner;
                ServerEntry server = (ServerEntry) this.payload;
                NodeManager nodeManager = adapter.nodeManager;
                VpnConnector2 connection = nodeManager.connection;
                // With a connection and an unblocked server, the server is requested through
                // vpnManager.requestProbe and ServerSelectCallback handles the reply. With no connection or a
                // blocked server, the attempt count is reset, the sheet is hidden and a
                // direct connect from the server list starts.
                if(connection != null && !connection.isServerBlocked(server.getId())) {
                    VpnConnector2 activeConnection = nodeManager.connection;
                    String serverId = server.getId();
                    ServerSelectCallback callback = new ServerSelectCallback(adapter, server, (byte) 0);
                    activeConnection.vpnManager.requestProbe(serverId, callback);
                }
                else {
                    nodeManager.attemptCount = 0;
                    adapter.activity.serversSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    nodeManager.connectTo(adapter.context, server.getId(), true);
                    adapter.connector.connect(adapter.activity, adapter.context, adapter.statusListener, adapter.selectionListener, adapter.nodeManager, ConnectTrigger.CONNECT_AT_SERVERS_LIST, true);
                }

                return;
            }

            default: {
                Context context = (Context) owner;
                String packageName = ((CrossPromotionResponse) this.payload).getPackageName();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                // Prefer opening the listing directly in the Play Store app when it is installed.
                for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        ActivityInfo activityInfo = info.activityInfo;
                        ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        // Three launch flags are added before the intent is pointed explicitly at
                        // the resolved store activity.
                        intent.addFlags(268435456);
                        intent.addFlags(2097152);
                        intent.addFlags(67108864);
                        intent.setComponent(componentName);
                        context.startActivity(intent);
                        return;
                    }
                }
                // Reached when no resolved activity belongs to com.android.vending, including an
                // empty query result; it falls back to the web listing URL.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                return;
            }
        }
    }
}
