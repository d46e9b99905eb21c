/* The chosen server as saved under "k68": its id and position (group and entry index), protocol,
 * title, config link, group code and name, and score. The empty selection has a blank id. */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Gson fills the fields by their serialized names, and the defaults set here (blank id, index and
 * groupIndex -1) stay when a key is missing from the saved JSON.
 */
public final class SelectedServer {
    @SerializedName("serverId")
    private String serverId = "";
    /**
     * -1 means no entry position; only the full constructor or the saved JSON changes it.
     */
    @SerializedName("index")
    private int index = -1;
    @SerializedName("protocol")
    private ServerProfile protocol;
    @SerializedName("name")
    private String name;
    @SerializedName("link")
    private String link;
    @SerializedName("groupIndex")
    private int groupIndex = -1;
    @SerializedName("code")
    private String code;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("score")
    private float score;

    public SelectedServer() {
    }

    /**
     * Sets every field as given, with no null check; a null serverId still reads as blank through
     * getServerId.
     */
    public SelectedServer(String serverId, int index, ServerProfile protocol, String name, String link,
                          int groupIndex, String code, String groupName, float score) {
        this.serverId = serverId;
        this.index = index;
        this.protocol = protocol;
        this.name = name;
        this.link = link;
        this.groupIndex = groupIndex;
        this.code = code;
        this.groupName = groupName;
        this.score = score;
    }

    /**
     * A null id, which Gson stores when the JSON holds null, reads as blank, so callers comparing
     * ids never see null and a null-id selection matches the empty one.
     */
    public String getServerId() {
        return serverId == null ? "" : serverId;
    }

    public int getIndex() {
        return index;
    }

    public ServerProfile getProtocol() {
        return protocol;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getCode() {
        return code;
    }

    public String getGroupName() {
        return groupName;
    }

    public float getScore() {
        return score;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectedServer)) {
            return false;
        }
        SelectedServer that = (SelectedServer) other;
        // Field-by-field equality: ids go through getServerId, so null and blank ids are equal,
        // protocol constants are compared by identity, and score uses Float.compare, so NaN equals
        // NaN while 0.0f and -0.0f differ.
        return index == that.index && groupIndex == that.groupIndex && Float.compare(score, that.score) == 0
                && getServerId().equals(that.getServerId()) && protocol == that.protocol
                && Objects.equals(name, that.name) && Objects.equals(link, that.link)
                && Objects.equals(code, that.code) && Objects.equals(groupName, that.groupName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with the id taken through getServerId so a
        // null id and a blank id hash alike and stay consistent with equals.
        return Objects.hash(getServerId(), index, protocol, name, link, groupIndex, code, groupName, score);
    }
}
