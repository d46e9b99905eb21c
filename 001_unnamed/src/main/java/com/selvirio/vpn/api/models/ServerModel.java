/*
 * Holds one server record mapped from JSON by the annotated keys and made Parcelable. Its eight
 * fields are written and read in one fixed sequence that mixes ints and strings. If writeToParcel
 * and the parcel constructor ever disagree, every later value shifts or is read as the wrong type.
 */
package com.selvirio.vpn.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonExposed;
import json.JsonKey;

public class ServerModel implements Parcelable {
    /**
     * createFromParcel hands off to the protected parcel constructor, and newArray gives an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<ServerModel> CREATOR =
            new Parcelable.Creator<ServerModel>() {
                @Override
                public ServerModel createFromParcel(Parcel in) {
                    return new ServerModel(in);
                }

                @Override
                public ServerModel[] newArray(int size) {
                    return new ServerModel[size];
                }
            };
    @JsonExposed
    @JsonKey("id")
    private int id;
    @JsonExposed
    @JsonKey("country")
    private String country;
    @JsonExposed
    @JsonKey("name")
    private String name;
    @JsonExposed
    @JsonKey("password")
    private String password;
    @JsonExposed
    @JsonKey("config")
    private String config;
    @JsonExposed
    @JsonKey("ssPort")
    private int ssPort;
    @JsonExposed
    @JsonKey("mode")
    private int mode;
    @JsonExposed
    @JsonKey("version")
    private int version;

    /**
     * Must mirror writeToParcel exactly: int id, then the country, name, password and config
     * strings, then ssPort, mode and version as ints.
     */
    protected ServerModel(Parcel in) {
        id = in.readInt();
        country = in.readString();
        name = in.readString();
        password = in.readString();
        config = in.readString();
        ssPort = in.readInt();
        mode = in.readInt();
        version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(country);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(config);
        dest.writeInt(ssPort);
        dest.writeInt(mode);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
