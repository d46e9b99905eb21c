/*
 * Settings for one cache: url, name, timeout, an enabled flag, and a delay and interval in
 * milliseconds. A volatile closed flag starts false and is the only field that can change.
 */
package unnamed;

public final class CacheConfig {
   public final long timeout;
   public final boolean enabled;
   public final String url;
   public final long delayMillis;
   public final long intervalMillis;
   public final String name;
   public volatile boolean closed;

   public CacheConfig(String url, String name, long timeout, boolean enabled, long delayMillis, long intervalMillis) {
      super();
      this.url = url;
      this.name = name;
      this.timeout = timeout;
      this.closed = false;
      this.enabled = enabled;
      this.delayMillis = delayMillis;
      this.intervalMillis = intervalMillis;
   }
}
