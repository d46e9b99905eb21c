/* Proxy protocol of a probed config, as recorded with native diagnostics events; NONE when an event concerns no config. */
package unnamed;

public enum ProcessType {
    NONE,
    VMESS,
    VLESS,
    TROJAN,
    SHADOWSOCKS,
    SOCKS,
    OTHER
}
