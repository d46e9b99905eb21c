/*
 * A server imported from its share link (or a full JSON config) and stored under a guid: the
 * protocol, the display remarks, the endpoint and credential (uuid or password), the stream
 * settings the link named, and for CUSTOM the full config.
 */
package app.evdetec.v2ray.ang.dto;

import com.google.gson.annotations.SerializedName;

public final class ServerConfig {
    @SerializedName("configType")
    public EConfigType configType;
    @SerializedName("remarks")
    public String remarks = "";
    @SerializedName("address")
    public String address;
    @SerializedName("port")
    public int port;
    /** vmess/vless uuid, trojan/shadowsocks password, socks "user:pass" or null. */
    @SerializedName("credential")
    public String credential;
    /** shadowsocks cipher. */
    @SerializedName("method")
    public String method;
    /** tcp, ws, grpc ... */
    @SerializedName("network")
    public String network;
    /** none, tls or reality. */
    @SerializedName("security")
    public String security;
    @SerializedName("sni")
    public String sni;
    @SerializedName("host")
    public String host;
    @SerializedName("path")
    public String path;
    @SerializedName("flow")
    public String flow;
    @SerializedName("fullConfig")
    public String fullConfig;

    public EConfigType getConfigType() {
        return configType;
    }

    public String getRemarks() {
        return remarks;
    }
}
