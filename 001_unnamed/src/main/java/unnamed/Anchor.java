/*
 * Pairs an epoch time with an elapsed time as one value. Two anchors are equal only when both
 * numbers match, and the hash is 31 times the epoch hash plus the elapsed hash.
 */
package unnamed;

public final class Anchor {
  public final long elapsed;
  public final long epoch;

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Anchor)) {
      return false;
    }
    Anchor other = (Anchor) o;
    if (this.epoch != other.epoch) {
      return false;
    }
    return this.elapsed == other.elapsed;
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(this.epoch) * 31;
    return Long.hashCode(this.elapsed) + result;
  }

  @Override
  public final String toString() {
    return MiscUtils.buildLongString(this.epoch, "Anchor(epoch=", ", elapsed=").append(this.elapsed).append(")").toString();
  }

  public Anchor(long epoch, long elapsed) {
    this.epoch = epoch;
    this.elapsed = elapsed;
  }
}
