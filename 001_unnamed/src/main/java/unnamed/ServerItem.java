/* One server of the session's plain server list (AppState.servers), as the backend sends it. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ServerItem {
    @SerializedName("id")
    public int id;
    @SerializedName("cc")
    public String countryCode;
    @SerializedName("name")
    public String name;
}
