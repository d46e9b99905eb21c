/*
 * Groups server entries under one country as read from JSON. Getters expose the country name, its
 * code and the list of SmartServerModel entries.
 */
package com.selvirio.vpn.api.models;

import java.util.List;

import json.JsonExposed;
import json.JsonKey;

public class SmartServerGroupModel {
    @JsonExposed
    @JsonKey("country")
    private String country;
    @JsonExposed
    @JsonKey("countryCode")
    private String countryCode;
    @JsonExposed
    @JsonKey("servers")
    private List<SmartServerModel> servers;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the stored list itself, so any change a caller makes shows up in this object.
     */
    public List<SmartServerModel> getServers() {
        return servers;
    }
}
