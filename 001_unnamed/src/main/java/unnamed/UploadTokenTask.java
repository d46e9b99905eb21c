/*
 * A Runnable whose kind byte selects one of three token actions on the WorldwideReporter. It either stores the
 * token and resumes uploads, schedules that store through runSafely, or sets authToken.
 */
package unnamed;

import java.util.Map;

public final class UploadTokenTask implements Runnable {
   public final byte kind;
   public final WorldwideReporter clock;
   public final String token;

   public UploadTokenTask(WorldwideReporter clock, String token, byte kind) {
      this.kind = kind;
      this.clock = clock;
      this.token = token;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      if (kind != 0) {
         WorldwideReporter target;
         String value;
         if (kind != 1) {
            value = this.token;
            target = this.clock;
            // authToken is replaced only while sequenceCounter is zero.
            if (target.sequenceCounter.get() == 0) {
               target.authToken = value;
            }

         } else {
            target = this.clock;
            value = this.token;
            target.runSafely(new UploadTokenTask(target, value, (byte)0));
         }
      } else {
         WorldwideReporter target = this.clock;
         String value = this.token;
         // The token is saved as "upload_token", and also under "subject_auth_" plus the subject
         // when one is derived. The retry deadline and backoff count are reset before flushing and
         // uploading.
         Map prefs = target.pendingPrefs;
         prefs.put("upload_token", value);
         String subject = CheckUtils.subjectOf(value);
         if (subject != null) {
            prefs.put("subject_auth_" + subject, value);
         }

         target.retryDeadline = 0L;
         target.backoffAttempts = 0;
         target.flushPending();
         target.uploadNextBatch();
      }
   }
}
