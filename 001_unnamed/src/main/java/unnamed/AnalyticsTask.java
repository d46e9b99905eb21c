/*
 * Runs one of five lookups on a measurement service, chosen by kind, and sends the answer to a
 * bundle listener. The constructor stores kind and listener, rejects a null host with
 * NullPointerException, and only then passes the host to ServiceTask. execute reads host.service
 * when the task runs and checks it with Checks.requireInitialized. It then passes the listener to
 * the chosen service call, which replies through it. onFailure gives the same listener a null
 * reply for every kind, so a failed task still answers its caller.
 */
package unnamed;

import java.util.Objects;

public final class AnalyticsTask extends ServiceTask {
   /**
    * Picks the lookup in execute: 0 app ID, 1 cached app instance ID, 2 event ID, 3 screen name,
    * any other value screen class.
    */
   public final byte kind;
   public final BundleListener listener;
   public final MeasurementHost host;

   public AnalyticsTask(
      MeasurementHost host, BundleListener listener, byte kind
   ) {
      this.kind = kind;
      switch(kind) {
         case 1:
            this.listener = listener;
            Objects.requireNonNull(host);
            this.host = host;
            break;
         case 2:
            this.listener = listener;
            Objects.requireNonNull(host);
            this.host = host;
            break;
         case 3:
            this.listener = listener;
            Objects.requireNonNull(host);
            this.host = host;
            break;
         case 4:
            this.listener = listener;
            Objects.requireNonNull(host);
            this.host = host;
            break;
         default:
            this.listener = listener;
            Objects.requireNonNull(host);
            this.host = host;
            break;
      }
      // The superclass constructor runs after the null check, so a null host fails here before
      // ServiceTask receives it.
      super(host, true);

   }

   @Override
   public final void execute() {
      byte kind = this.kind;
      switch(kind) {
         case 0:
            // The service is read from the host at run time, not at construction, so the task uses
            // whatever service the host holds when it executes.
            MeasurementService s = this.host.service;
            Checks.requireInitialized(s);
            s.getGmpAppId(this.listener);
            break;
         case 1:
            MeasurementService s1 = this.host.service;
            Checks.requireInitialized(s1);
            s1.getCachedAppInstanceId(this.listener);
            break;
         case 2:
            MeasurementService s2 = this.host.service;
            Checks.requireInitialized(s2);
            s2.generateEventId(this.listener);
            break;
         case 3:
            MeasurementService s3 = this.host.service;
            Checks.requireInitialized(s3);
            s3.getCurrentScreenName(this.listener);
            break;
         default:
            MeasurementService s4 = this.host.service;
            Checks.requireInitialized(s4);
            s4.getCurrentScreenClass(this.listener);
      }

   }

   @Override
   public final void onFailure() {
      byte kind = this.kind;
      switch(kind) {
         case 0:
            this.listener.deliver(null);
            break;
         case 1:
            this.listener.deliver(null);
            break;
         case 2:
            this.listener.deliver(null);
            break;
         case 3:
            this.listener.deliver(null);
            break;
         default:
            this.listener.deliver(null);
      }

   }
}
