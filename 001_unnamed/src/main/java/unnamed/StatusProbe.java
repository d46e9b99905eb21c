/* Receiver of the ad-privacy consent check, which asks UMP whether consent was obtained. */
package unnamed;

public final class StatusProbe {
}
