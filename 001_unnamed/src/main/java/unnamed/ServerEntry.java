/* One server of the server list: id, protocol, title shown in the list, its connection config
 * (a share link or a full V2Ray JSON config), the backend's quality score and the last ping. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ServerEntry {
    @SerializedName("id")
    private String id = "";
    @SerializedName("protocol")
    private ServerProfile protocol;
    @SerializedName("title")
    private String title;
    @SerializedName("config")
    private String config;
    @SerializedName("score")
    private float score;
    @SerializedName("ping")
    private int ping;
    /** Order the backend wants among servers of equal rank (lower first). */
    @SerializedName("priority")
    private int priority;
    /** The server's endpoint (host name or IP) as the backend lists it. */
    @SerializedName("address")
    private String address;
    /** Discovery assignments mark a candidate "previously_working" when it worked here before. */
    @SerializedName("status")
    private String status;
    /** False for a server the backend has taken out of use; missing means in use. */
    @SerializedName("active")
    private Boolean active;

    public ServerEntry() {
    }

    public ServerEntry(String id, ServerProfile protocol, String title, String config, float score, int ping) {
        this.id = id;
        this.protocol = protocol;
        this.title = title;
        this.config = config;
        this.score = score;
        this.ping = ping;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public ServerProfile getProtocol() {
        return protocol;
    }

    public String getTitle() {
        return title;
    }

    public String getConfig() {
        return config;
    }

    public float getScore() {
        return score;
    }

    public int getPing() {
        return ping;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return active == null || active;
    }

    public int getPriority() {
        return priority;
    }

    public String getAddress() {
        return address;
    }
}
