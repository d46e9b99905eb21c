/*
 * Forwards every throughput observation unchanged to one delegate. The wrapper takes its executor,
 * equality and hash code from that delegate.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.chromium.net.NetworkQualityThroughputListener;

/** Wraps NetworkQualityThroughputListener so that implements equals. */
public final class ThroughputListenerWrapper extends NetworkQualityThroughputListener {
  public final NetworkQualityThroughputListener delegate;

  public ThroughputListenerWrapper(NetworkQualityThroughputListener delegate) {
    // The superclass gets the delegate's executor once, here. getExecutor below reads it from the
    // delegate on every call.
    super(delegate.getExecutor());
    this.delegate = delegate;
  }

  @Override
  public void onThroughputObservation(
      int throughputKbps, long timestampMs, int networkQualityEstimate) {
    delegate.onThroughputObservation(throughputKbps, timestampMs, networkQualityEstimate);
  }

  @Override
  public boolean equals(Object other) {
    // Only another wrapper can be equal. A bare listener never equals a wrapper, even the
    // wrapper's own delegate.
    if (other == null || !(other instanceof ThroughputListenerWrapper)) return false;
    NetworkQualityThroughputListener otherDelegate =
        ((ThroughputListenerWrapper) other).delegate;
    return delegate.equals(otherDelegate);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public Executor getExecutor() {
    return delegate.getExecutor();
  }
}
