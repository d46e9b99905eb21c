/*
 * Holds one country's name, code and list of server entries, plus a selection flag that the
 * constructor never sets.
 */
package app.evdetec.common.models;

import java.util.List;

public class Country {

    @qa.b("country")
    private String country;

    @qa.b("countryCode")
    private String countryCode;

    @qa.b("servers")
    private List<ServerEntry> servers;

    /**
     * Every new instance starts unselected; two calls to toggleSelected bring it back to false.
     */
    private boolean selected = false;

    public Country(String country, String countryCode, List<ServerEntry> servers) {
        this.country = country;
        this.countryCode = countryCode;
        this.servers = servers;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the same list reference the constructor received, so changes made through it show in
     * this object.
     */
    public List<ServerEntry> getServers() {
        return servers;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        selected = !selected;
    }
}
