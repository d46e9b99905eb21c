/*
 * Holds the data for a Play Core HSDP IHpoaServiceListener binder: the callback, session, ids,
 * binder, codes, request and extras, all fixed at construction, plus a mutable done flag.
 */
package unnamed;

import android.os.IBinder;

import java.util.Map;

public final class HpoaServiceListenerStub extends BaseFlagSource {

  public final HpoaCallback callback;
  public final boolean isFinal;
  public final String sessionId;
  public final String moduleName;
  public final IBinder binder;
  public final int errorCode;
  public final int statusCode;
  public final ConsentLock request;
  public final Map extras;
  public boolean done;
  public final HpoaSession session;

  public HpoaServiceListenerStub(
      HpoaSession session,
      HpoaCallback callback,
      boolean isFinal,
      String sessionId,
      String moduleName,
      IBinder binder,
      int errorCode,
      int statusCode,
      ConsentLock request,
      Map extras) {
    // The interface descriptor and variant 4 are passed to the base class.
    super("com.google.android.play.core.hsdp.protocol.IHpoaServiceListener", (byte) 4);
    // The only mutable field starts false.
    done = false;
    this.callback = callback;
    this.isFinal = isFinal;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.binder = binder;
    this.errorCode = errorCode;
    this.statusCode = statusCode;
    this.request = request;
    this.extras = extras;
    this.session = session;
  }
}
