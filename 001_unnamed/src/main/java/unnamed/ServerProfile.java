/* The protocol of a server entry as the backend names it; OpenVPN entries are left over from the
 * old build and are filtered out, the others are V2Ray outbound protocols. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum ServerProfile {
    @SerializedName("openvpn") OPENVPN,
    @SerializedName("vmess") VMESS,
    @SerializedName("vless") VLESS,
    @SerializedName("trojan") TROJAN,
    @SerializedName("shadowsocks") SHADOWSOCKS,
    @SerializedName("socks") SOCKS
}
