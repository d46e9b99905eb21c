/*
 * Holds a server's id, country, name, config and ip as strings, mapped from JSON keys by Gson's
 * SerializedName, and implements Parcelable so instances can pass between Android components.
 */
package app.evdetec.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServerInfo implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("country")
    private String country;

    @SerializedName("name")
    private String name;

    @SerializedName("config")
    private String config;

    @SerializedName("ip")
    private String ip;

    public String getConfig() {
        return config;
    }

    public String getCountry() {
        return country;
    }

    public String getId() { return id; }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a plain string and none holds a file descriptor.
        return 0;
    }

    // Parcelling part
    public ServerInfo(Parcel in) {
        // Reads fields in the same order writeToParcel writes them; changing one order without the
        // other would put values into the wrong fields.
        id = in.readString();
        country = in.readString();
        name = in.readString();
        config = in.readString();
        ip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(country);
        dest.writeString(name);
        dest.writeString(config);
        dest.writeString(ip);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel source) {
            return new ServerInfo(source);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
