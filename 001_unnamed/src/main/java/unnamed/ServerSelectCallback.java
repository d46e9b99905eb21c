/*
 * Reply to a server chosen in the servers sheet while a connection object exists (tag 0): the
 * server was probed first. A server that passed is selected and connected to; one that failed
 * stays unselected and the user is told so. The reply is handled on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.function.Consumer;

public final class ServerSelectCallback implements Consumer<Boolean> {
    public final ServerListAdapter adapter;
    public final ServerEntry server;
    public final byte tag;

    public ServerSelectCallback(ServerListAdapter adapter, ServerEntry server, byte tag) {
        this.adapter = adapter;
        this.server = server;
        this.tag = tag;
    }

    @Override
    public final void accept(Boolean passed) {
        ServerListAdapter adapter = this.adapter;
        adapter.activity.runOnUiThread(() -> {
            if (adapter.activity.isDestroyed()) {
                return;
            }
            if (!Boolean.TRUE.equals(passed)) {
                Toast.makeText(adapter.activity, "This server cannot be reached right now.", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                return;
            }
            NodeManager nodeManager = adapter.nodeManager;
            nodeManager.attemptCount = 0;
            adapter.activity.serversSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            nodeManager.connectTo(adapter.context, server.getId(), false);
            adapter.connector.connect(adapter.activity, adapter.context, adapter.statusListener, adapter.selectionListener,
                    nodeManager, ConnectTrigger.CONNECT_AT_SERVERS_LIST, true);
        });
    }
}
