/*
 * Collects Cronet engine settings through the ICronetEngineBuilder setters, storing most of them
 * in fields inherited from CronetEngineBuilderBase, and turns them into a CronetUrlRequestContext
 * in build(). Setters return this so calls can chain. The library loader, SDCH and thread priority
 * setters accept their argument but keep nothing. A static block decides once per process where
 * Cronet was loaded from. A static AtomicLong gives every builder the same initialization log ref.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.ProxyOptions;
import org.chromium.net.VersionSafeProxyOptions;
import org.chromium.net.impl.CronetUrlRequestContext;

/** Builder that creates a {@link CronetUrlRequestContext}. */
public class NativeCronetBuilder extends CronetEngineBuilderBase {
  // First Cronet initialization log ref handed out.
  public static final AtomicLong cronetInitRef = new AtomicLong(0);

  // Where the Cronet implementation was loaded from.
  public static final CronetSource cronetSource;

  static {
    // Compares the loader of this package's base class with the loader of the public Cronet API
    // class.
    final ClassLoader chromiumClassLoader = CronetEngineBuilderBase.class.getClassLoader();
    final ClassLoader apiClassLoader = ExperimentalCronetEngine.class.getClassLoader();
    // The same class loader means Cronet is linked into the app itself.
    cronetSource =
        apiClassLoader.equals(chromiumClassLoader)
            ? CronetSource.CRONET_SOURCE_STATICALLY_LINKED
            : CronetSource.CRONET_SOURCE_PLAY_SERVICES;
  }

  public NativeCronetBuilder(Context context, CronetSource source) {
    super(context, source);
  }

  /**
   * Rejects any path that is not an existing directory, including one not created yet. If
   * Logger3.fail returns, this method returns null instead of the builder and storagePath stays
   * unchanged.
   */
  @Override
  public ICronetEngineBuilder setStoragePath(String value) {
      if (!new File(value).isDirectory()) {
        Logger3.fail("Storage path must be set to existing directory");
        return null;
      }
    storagePath = value;
    return this;
  }

  @Override
  public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) {
    return this;
  }

  @Override
  public ICronetEngineBuilder enableQuic(boolean value) {
    enableQuic = value;
    return this;
  }

  @Override
  public ICronetEngineBuilder enableSdch(boolean value) {
    return this;
  }

  @Override
  public ICronetEngineBuilder enableHttp2(boolean value) {
    enableHttp2 = value;
    return this;
  }

  @Override
  public ICronetEngineBuilder enableBrotli(boolean value) {
    enableBrotli = value;
    return this;
  }

  @Override
  public ICronetEngineBuilder enableNetworkQualityEstimator(boolean value) {
    networkQualityEstimatorEnabled = value;
    return this;
  }

  @Override
  public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {
    publicKeyPinningBypassForLocalTrustAnchorsEnabled = value;
    return this;
  }

  @Override
  public ICronetEngineBuilder setThreadPriority(int priority) {
    return this;
  }

  @Override
  public ICronetEngineBuilder setUserAgent(String userAgent) {
    this.userAgent = userAgent;
    return this;
  }

  @Override
  public ICronetEngineBuilder setExperimentalOptions(String options) {
    experimentalOptions = options;
    return this;
  }

  @Override
  public ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
    doSetHttpCache(cacheMode, maxSize);
    return this;
  }

  @Override
  public ICronetEngineBuilder addPublicKeyPins(
      String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains, Date expirationDate) {
    addPublicKeyPinsInternal(hostName, pinsSha256, includeSubdomains, expirationDate);
    return this;
  }

  /**
   * The base method takes the port before the host, so the arguments are reordered here.
   */
  @Override
  public ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
    addQuicHintInternal(port, host, alternatePort);
    return this;
  }

  @Override
  public ICronetEngineBuilder setProxyOptionsV2(ProxyOptions value) {
    mProxyOptions =
        new VersionSafeProxyOptions(value);
    return this;
  }

  @Override
  public ExperimentalCronetEngine build() {
      // The timestamp is taken before the default user agent is resolved, so the value passed to
      // the context also covers that lookup.
      final long beforeBuild = SystemClock.uptimeMillis();
    if (userAgent == null) {
      userAgent = getDefaultUserAgent();
    }
    return new CronetUrlRequestContext(this, beforeBuild);
  }

  @Override
  public long getLogCronetInitializationRef() {
    // Only the first call across all builders swaps 0 for a new id, though nextId() still runs on
    // every call. Later calls keep the stored ref, so every builder reports the same value.
    cronetInitRef.compareAndSet(0, idGenerator.nextId());
    return cronetInitRef.get();
  }
}
