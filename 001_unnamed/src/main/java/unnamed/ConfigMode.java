/* Marks how a flag map built by VpnConnector's config constructors is to be read; kept with the map. */
package unnamed;

public interface ConfigMode {
}
