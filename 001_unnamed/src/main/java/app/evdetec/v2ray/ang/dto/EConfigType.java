/* The kind of a stored server config: one of the V2Ray outbound protocols, or CUSTOM for a full
 * V2Ray JSON config used as it is. */
package app.evdetec.v2ray.ang.dto;

public enum EConfigType {
    VMESS("vmess"),
    CUSTOM(""),
    SHADOWSOCKS("shadowsocks"),
    SOCKS("socks"),
    VLESS("vless"),
    TROJAN("trojan");

    /** The outbound protocol name in a V2Ray config. */
    public final String protocol;

    EConfigType(String protocol) {
        this.protocol = protocol;
    }
}
