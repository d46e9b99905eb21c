/*
 * Holds one proxy server entry mapped from JSON through the annotated keys, and lets it pass
 * through a Parcel. The parcel constructor and writeToParcel handle the five string fields in one
 * fixed order: id, country, name, config, ip. Parcel reads by position, so both sides must change
 * together.
 */
package com.selvirio.vpn.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonExposed;
import json.JsonKey;

public class ProxyServerModel implements Parcelable {
    /**
     * Parcelable requires this public static field. It rebuilds instances through the parcel
     * constructor and allocates typed arrays.
     */
    public static final Parcelable.Creator<ProxyServerModel> CREATOR =
            new Parcelable.Creator<ProxyServerModel>() {
                @Override
                public ProxyServerModel createFromParcel(Parcel in) {
                    return new ProxyServerModel(in);
                }

                @Override
                public ProxyServerModel[] newArray(int size) {
                    return new ProxyServerModel[size];
                }
            };
    @JsonExposed
    @JsonKey("id")
    private String id;
    @JsonExposed
    @JsonKey("country")
    private String country;
    @JsonExposed
    @JsonKey("name")
    private String name;
    @JsonExposed
    @JsonKey("config")
    private String config;
    @JsonExposed
    @JsonKey("ip")
    private String ip;

    /**
     * Reads in exactly the order writeToParcel writes. If the order differs, the values land in
     * the wrong fields.
     */
    protected ProxyServerModel(Parcel in) {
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

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }
}
