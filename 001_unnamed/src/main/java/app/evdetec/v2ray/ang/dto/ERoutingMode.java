/*
 * Routing modes, each carrying a string code "0" to "4" that getValue returns; getEntries returns
 * a list of all constants built once at class load.
 */
package app.evdetec.v2ray.ang.dto;

import unnamed.EnumEntryList;
import unnamed.EnumEntryUtils;

public enum ERoutingMode {
    GLOBAL_PROXY("0"),
    BYPASS_LAN("1"),
    BYPASS_MAINLAND("2"),
    BYPASS_LAN_MAINLAND("3"),
    GLOBAL_DIRECT("4");

    private static final EnumEntryList ENTRIES = EnumEntryUtils.entriesOf(values());

    private final String value;

    ERoutingMode(String value) {
        this.value = value;
    }

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
