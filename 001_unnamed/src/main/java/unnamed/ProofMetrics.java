/* How an in-house ad was seen before its reward proof qualified: visible area (basis points), visible and foreground time, and when presentation started and the proof qualified. */
package unnamed;

public final class ProofMetrics {
    public final int visibleAreaBasisPoints;
    public final int visibleDurationMillis;
    public final int foregroundDurationMillis;
    public final long presentationStartedAtEpochMillis;
    public final long qualifiedAtEpochMillis;

    public ProofMetrics(int visibleAreaBasisPoints, int visibleDurationMillis, int foregroundDurationMillis,
                        long presentationStartedAtEpochMillis, long qualifiedAtEpochMillis) {
        this.visibleAreaBasisPoints = visibleAreaBasisPoints;
        this.visibleDurationMillis = visibleDurationMillis;
        this.foregroundDurationMillis = foregroundDurationMillis;
        this.presentationStartedAtEpochMillis = presentationStartedAtEpochMillis;
        this.qualifiedAtEpochMillis = qualifiedAtEpochMillis;
    }
}
