/* Stand-in for the V2Ray core's discovery-probe callback (libv2ray, not served): the engine hands
 * over the probe result JSON as soon as the probe exits, before probeDiscoveryWithExit returns. */
package libv2ray;

public interface ProbeExitCallback {
    void onProbeExit(String resultJson);
}
