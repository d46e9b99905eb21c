/* Stand-in for Cronet's DnsStatus (not served): the DNS settings of one network. */
package org.chromium.net;

import java.net.InetAddress;
import java.util.List;

/**
 * Keeps the DNS servers, private DNS flag and name, and search domains passed in, returning each
 * as given.
 */
public final class DnsStatus {
    private final List<InetAddress> dnsServers;
    private final boolean privateDnsActive;
    private final String privateDnsServerName;
    private final String searchDomains;

    public DnsStatus(List<InetAddress> dnsServers, boolean privateDnsActive, String privateDnsServerName, String searchDomains) {
        this.dnsServers = dnsServers;
        this.privateDnsActive = privateDnsActive;
        this.privateDnsServerName = privateDnsServerName;
        this.searchDomains = searchDomains;
    }

    public List<InetAddress> getDnsServers() {
        return dnsServers;
    }

    public boolean getPrivateDnsActive() {
        return privateDnsActive;
    }

    public String getPrivateDnsServerName() {
        return privateDnsServerName;
    }

    public String getSearchDomainList() {
        return searchDomains;
    }
}
