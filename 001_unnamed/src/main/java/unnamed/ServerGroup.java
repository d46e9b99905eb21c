/* A country group of the server list: country code (flag image name), display name and its
 * servers. */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ServerGroup {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("entries")
    private List<ServerEntry> entries = new ArrayList<>();

    public ServerGroup() {
    }

    public ServerGroup(String code, String name, List<ServerEntry> entries) {
        this.code = code;
        this.name = name;
        this.entries = entries;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ServerEntry> getEntries() {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }
}
