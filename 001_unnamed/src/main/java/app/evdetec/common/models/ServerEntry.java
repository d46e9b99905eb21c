/*
 * Carries one server's id, password, quality score, protocol number and config text, each read
 * through a getter.
 */
package app.evdetec.common.models;

import protocol.Protocol;

public class ServerEntry {

    @qa.b("id")
    private int id;

    @qa.b("password")
    private String password;

    @qa.b("quality")
    private float quality;

    @qa.b("protocol")
    private int protocol;

    @qa.b("config")
    private String config;

    public String getConfig() {
        return config;
    }

    public int getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The protocol is stored as an int and turned into a Protocol on every call through
     * Protocol.fromValue.
     */
    public Protocol getProtocol() {
        return Protocol.fromValue(protocol);
    }

    public float getQuality() {
        return quality;
    }
}
