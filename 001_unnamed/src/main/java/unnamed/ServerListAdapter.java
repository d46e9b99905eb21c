/*
 * The servers sheet's list: one header row per server group (its flag, loaded from
 * {baseUrl}/resources/{code}.png, and its name), followed by the group's servers while the group
 * is open. A tap on a header opens or closes its group; a tap on a server selects it through
 * ClickActionListener action 4. The group of the selected server starts open and its row is
 * marked as selected.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.bumptech.glide.Glide;
import com.selvirio.vpn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SERVER = 1;

    public final NewSchoolActivity activity;
    /** The screen the selection reports to (NodeManager.connectTo). */
    public final StatusListener context;
    public final LifecycleListener statusListener;
    public final SessionObserver selectionListener;
    public final ConnectionController connector;
    public final NodeManager nodeManager;
    public final List<ServerGroup> groups;
    public final Context hostContext;
    public final LayoutInflater inflater;
    /** Names of the open groups. */
    public final Set<String> openGroups = new HashSet<>();
    /** The visible rows in order: ServerGroup headers and ServerEntry servers. */
    private final List<Object> rows = new ArrayList<>();

    public ServerListAdapter(NewSchoolActivity activity, StatusListener context, LifecycleListener statusListener,
                             SessionObserver selectionListener, ConnectionController connector, NodeManager nodeManager,
                             List groups) {
        this.activity = activity;
        this.context = context;
        this.statusListener = statusListener;
        this.selectionListener = selectionListener;
        this.connector = connector;
        this.nodeManager = nodeManager;
        this.groups = new ArrayList<>((List<ServerGroup>) groups);
        this.hostContext = activity;
        this.inflater = LayoutInflater.from(activity);
        String selected = nodeManager.getCurrentServerId();
        for (ServerGroup group : this.groups) {
            for (ServerEntry entry : (List<ServerEntry>) group.getEntries()) {
                if (entry.getId().equals(selected)) {
                    openGroups.add(group.getName());
                }
            }
        }
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (ServerGroup group : groups) {
            rows.add(group);
            if (openGroups.contains(group.getName())) {
                rows.addAll((List<ServerEntry>) group.getEntries());
            }
        }
    }

    /** Opens a closed group or closes an open one. */
    public final void toggle(ServerGroup group) {
        if (!openGroups.remove(group.getName())) {
            openGroups.add(group.getName());
        }
        buildRows();
        notifyDataSetChanged();
    }

    /** The list showing this adapter while attached; TaskRunner case 16 refreshes only then. */
    public RecyclerView recyclerView;
    /** Posts the once-a-second refresh (TaskRunner case 16) while the list is attached. */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());

    /** Opens or closes a group without redrawing; refreshState redraws. */
    public final void setOpen(ServerGroup group, boolean open) {
        if (open) {
            openGroups.add(group.getName());
        } else {
            openGroups.remove(group.getName());
        }
    }

    /** Rebuilds the rows from groups and redraws the list. */
    public final void refreshState() {
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(new TaskRunner(this, (byte) 16), 1000L);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return rows.get(position) instanceof ServerGroup ? TYPE_GROUP : TYPE_SERVER;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            View view = inflater.inflate(R.layout.server_group_item, parent, false);
            ActionViewHolder holder = new ActionViewHolder(view);
            holder.imageView = (AppCompatImageView) view.findViewById(R.id.server_group_flag);
            holder.actionButton = (AppCompatButton) view.findViewById(R.id.server_group_name);
            return holder;
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.server_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ServerGroup) {
            ServerGroup group = (ServerGroup) row;
            ActionViewHolder groupHolder = (ActionViewHolder) holder;
            groupHolder.actionButton.setText(group.getName());
            groupHolder.actionButton.setOnClickListener(v -> toggle(group));
            String code = group.getCode();
            if (code != null && !code.isEmpty()) {
                String url = ApiClient.sessionState.baseUrl + "/resources/" + code.toLowerCase(Locale.ROOT) + ".png";
                Glide.with(hostContext).load(url).into(groupHolder.imageView);
            } else {
                groupHolder.imageView.setImageDrawable(null);
            }
            return;
        }
        ServerEntry server = (ServerEntry) row;
        TextView title = (TextView) holder.itemView.findViewById(R.id.server_title);
        TextView ping = (TextView) holder.itemView.findViewById(R.id.server_ping);
        title.setText(server.getTitle());
        ping.setText(server.getPing() > 0 ? server.getPing() + " ms" : "");
        holder.itemView.setSelected(server.getId().equals(nodeManager.getCurrentServerId()));
        holder.itemView.setOnClickListener(new ClickActionListener(this, server, (byte) 4));
    }
}
