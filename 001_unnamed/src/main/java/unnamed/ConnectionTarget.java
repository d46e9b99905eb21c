/* A holder the connect flow hands around without knowing its role (VpnConnector in each of its
 * modes). */
package unnamed;

public interface ConnectionTarget {
}
