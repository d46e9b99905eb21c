/*
 * Runs one timeout per work spec id on a single background thread. startTimer replaces any
 * existing timer for the id and schedules a WorkTimerRunnable for ten minutes (600000 ms) later.
 * stopTimer drops the id's runnable and listener from the maps.
 */
package unnamed;

import androidx.work.Logger;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {
   public static final String TAG = Logger.tagWithPrefix("WorkTimer");
   public final ScheduledExecutorService executor;
   public final HashMap listeners;
   /**
    * Guards both maps; every read and write of them here happens under it.
    */
   public final Object lock = new Object();
   public final HashMap timerTasks;

   public WorkTimer() {
      TimerThreadFactory threadFactory = new TimerThreadFactory();
      threadFactory.counter = 0;
      this.timerTasks = new HashMap<>();
      this.listeners = new HashMap<>();
      this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
   }

   public final void startTimer(String workSpecId, TimeLimitListener listener) {
      synchronized (this.lock) {
         Logger.get().debug(TAG, "Starting timer for " + workSpecId);
         // Clearing first keeps at most one runnable and listener per id. The nested lock is
         // reentrant, so this call does not block.
         this.stopTimer(workSpecId);
         WorkTimerRunnable runnable = new WorkTimerRunnable(this, workSpecId);
         this.timerTasks.put(workSpecId, runnable);
         this.listeners.put(workSpecId, listener);
         this.executor.schedule(runnable, 600000L, TimeUnit.MILLISECONDS);
      }
   }

   public final void stopTimer(String workSpecId) {
      synchronized (this.lock) {
         if ((WorkTimerRunnable) this.timerTasks.remove(workSpecId) != null) {
            Logger.get().debug(TAG, "Stopping timer for " + workSpecId);
            // Listeners are removed only together with a runnable, since startTimer always adds
            // the two together.
            this.listeners.remove(workSpecId);
         }
      }
   }
}
