/*
 * Finishes a worldwide connect once the probe data is fresh (VpnConnector2.whenReady): with
 * servers available it selects the pinned server (servers-list trigger), or the current one, and starts the service
 * through VpnConnector.handleScenario; without, the state goes back to Disconnected, and a splash
 * trigger releases the splash.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import java.util.function.Consumer;

public final class AvailabilityCheck implements Consumer<Object> {
    public final ConnectionController controller;
    public final VpnConnector2 connection;
    public final Context context;
    public final NewSchoolActivity activity;
    public final NodeManager nodeManager;
    public final ConnectTrigger trigger;
    public final SessionObserver sessionObserver;
    public final String serverId;
    public final LifecycleListener lifecycleListener;
    public final boolean userInitiated;

    public AvailabilityCheck(ConnectionController controller, VpnConnector2 connection, Context context,
                             NewSchoolActivity activity, NodeManager nodeManager, ConnectTrigger trigger,
                             SessionObserver sessionObserver, String serverId, LifecycleListener lifecycleListener,
                             boolean userInitiated) {
        this.controller = controller;
        this.connection = connection;
        this.context = context;
        this.activity = activity;
        this.nodeManager = nodeManager;
        this.trigger = trigger;
        this.sessionObserver = sessionObserver;
        this.serverId = serverId;
        this.lifecycleListener = lifecycleListener;
        this.userInitiated = userInitiated;
    }

    @Override
    public void accept(Object ready) {
        if (connection.closed || nodeManager.connection != connection) {
            return;
        }
        // A first start's splash connects before any assignment came, so nothing is selected yet: with the list
        // fresh now, the connector picks its next candidate, as SwitchTask does before the splash connects.
        if (Boolean.TRUE.equals(ready) && serverId == null && !nodeManager.canConnect()) {
            nodeManager.connectRandom(activity, true);
        }
        boolean available = Boolean.TRUE.equals(ready) && nodeManager.canConnect();
        if (!available) {
            activity.updateConnectionState(ConnectionState.Disconnected);
            if (trigger == ConnectTrigger.CONNECT_AT_SPLASH || trigger == ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY) {
                ((NewSchoolActivity) sessionObserver).onSplashReady();
            } else {
                Toast.makeText(context, "No servers are available. Please relaunch EvdeTec.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // connectById also stores the server for the V2Ray side (SELECTED_SERVER): the pinned one, or else the
        // selection refreshSelection made, which it does not store.
        nodeManager.connectById(activity, serverId != null ? serverId : nodeManager.getCurrentServerId());
        ((VpnConnector) controller.primary).handleScenario(context, activity, lifecycleListener, sessionObserver, nodeManager, trigger);
    }
}
