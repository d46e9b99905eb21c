/*
 * Runs one of nine small coroutine bodies, chosen by the kind byte and fed by one payload object.
 * create builds a fresh copy bound to a new continuation, invoke builds that copy and runs
 * invokeSuspend on it once, and invokeSuspend does the work for that kind. The work is one of:
 * queue a probe state for reporting, run a lambda, disconnect a connection, download and decode an
 * image, locate a session file, or hand back the receiver. Every kind returns Unit except kind 6,
 * which returns a Bitmap or null, and the default kind, which returns its payload. Any exception
 * is rethrown unchecked.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.evdetec.free.NetApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import kotlin.ResultKt;
import kotlin.Unit;

public final class CoroutineTask extends SuspendLambda implements Function2 {
   /**
    * Selects the branch in create, invoke and invokeSuspend; values 0 to 7 have their own branch
    * and every other value takes the default branch.
    */
   public final byte kind;
   /**
    * Its type must match kind (for example ProbeState for 0, HttpsURLConnection for 5, String for
    * 6); the casts are unchecked, so a mismatch fails with ClassCastException when the task runs.
    */
   public final Object payload;

   public CoroutineTask(final Object payload, final Continuation2 continuation, final byte kind) {
      super(2, continuation);
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Continuation2 create(final Continuation2 continuation, final Object receiver) {
      byte kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 0:
            return new CoroutineTask((ProbeState)payload, continuation, (byte)0);
         case 1:
            return new CoroutineTask((AdHolder)payload, continuation, (byte)1);
         case 2:
            return new CoroutineTask((LambdaRunner)payload, continuation, (byte)2);
         case 3:
            return new CoroutineTask((LambdaRunner)payload, continuation, (byte)3);
         case 4:
            return new CoroutineTask((MobileAdsInitializer)payload, continuation, (byte)4);
         case 5:
            return new CoroutineTask((HttpsURLConnection)payload, continuation, (byte)5);
         case 6:
            return new CoroutineTask((String)payload, continuation, (byte)6);
         case 7:
            return new CoroutineTask((NetApplication)payload, continuation, (byte)7);
         default:
            return new CoroutineTask((TaskReceiver)payload, continuation, (byte)8);
      }
   }

   @Override
   public final Object invoke(final Object receiver, final Object continuation) {
      Unit unit = Unit.INSTANCE;
      switch (this.kind) {
         case 0:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         case 1:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         case 2:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         case 3:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         case 4:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         case 5:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         case 6:
            return ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
         case 7:
            ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
            return unit;
         default:
            return ((CoroutineTask)this.create(ContinuationAdapter.of((kotlin.coroutines.Continuation)continuation), receiver)).invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      try {
         byte kind = this.kind;
         Unit unit = Unit.INSTANCE;
         Object payload = this.payload;
         switch (kind) {
            case 0:
               // Every branch starts by rethrowing a failed resume result, so no work runs after a
               // failure.
               ResultKt.throwOnFailure(result);
               WorldwideReporter.getInstance().enqueue((ProbeState)payload);
               return unit;
            case 1:
               // Kind 1 only checks the result; its AdHolder payload is not touched here.
               ResultKt.throwOnFailure(result);
               return unit;
            case 2:
               ResultKt.throwOnFailure(result);
               ((LambdaRunner)payload).invoke();
               return unit;
            case 3:
               ResultKt.throwOnFailure(result);
               ((LambdaRunner)payload).invoke();
               return unit;
            case 4:
               ResultKt.throwOnFailure(result);
               return unit;
            case 5:
               ResultKt.throwOnFailure(result);
               ((HttpsURLConnection)payload).disconnect();
               return unit;
            case 6: {
               // Downloads an image of at most 5 MiB and decodes it, downsampled to fit 2048 px per side and 4 MP
               ResultKt.throwOnFailure(result);
               String url = (String)payload;
               Bitmap bitmap = null;
               // If the check fails, the message goes to Logger3.fail and bitmap stays null.
               if (UrlValidator.isValid(url)) {
                  HttpsURLConnection connection = (HttpsURLConnection)new URL(url).openConnection();
                  // Connecting and each read are each limited to 2500 ms.
                  connection.setConnectTimeout(2500);
                  connection.setReadTimeout(2500);
                  try {
                     int responseCode = connection.getResponseCode();
                     // 5242880 is 5 × 1024 × 1024. A missing length header reports -1 and passes,
                     // so the byte count in the loop below enforces the cap as well.
                     if (200 <= responseCode && responseCode < 300 && connection.getContentLengthLong() <= 5242880L) {
                        byte[] bytes = null;
                        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
                           // Cleared when the body goes over the cap; bytes then stays null and
                           // nothing is decoded.
                           boolean complete = true;
                           try (InputStream inputStream = connection.getInputStream()) {
                              byte[] chunk = new byte[8192];
                              int total = 0;
                              while (true) {
                                 int read = inputStream.read(chunk);
                                 if (read < 0) {
                                    break;
                                 }
                                 total += read;
                                 // The count grows before the write, so the chunk that crosses the
                                 // cap is dropped. A 5242881-byte body fails on its last read.
                                 if (total > 5242880L) {
                                    complete = false;
                                    break;
                                 }
                                 stream.write(chunk, 0, read);
                              }
                           }
                           if (complete) {
                              bytes = stream.toByteArray();
                           }
                        }
                        if (bytes != null) {
                           BitmapFactory.Options bounds = new BitmapFactory.Options();
                           int sampleSize = 1;
                           // This first pass reads only the dimensions; data that cannot be
                           // decoded leaves outWidth or outHeight below 1 and is rejected by the
                           // range checks.
                           bounds.inJustDecodeBounds = true;
                           BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                           int outWidth = bounds.outWidth;
                           // Each side must be 1 to 4096 pixels; anything larger returns null
                           // without decoding pixels.
                           if (1 <= outWidth && outWidth < 4097) {
                              int outHeight = bounds.outHeight;
                              if (1 <= outHeight && outHeight < 4097) {
                                 BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                                 int width = bounds.outWidth;
                                 int height = bounds.outHeight;
                                 // Doubles the sample size until both sampled sides are at most
                                 // 2048 and the sampled area is at most 4194304 (2048 × 2048). For
                                 // 4096 × 3000, size 1 fails on width, and size 2 gives 2048 ×
                                 // 1500 = 3072000 and decodes. Because sides are capped at 4096,
                                 // size 2 always passes, so the loop runs at most twice.
                                 while (true) {
                                    if (width / sampleSize <= 2048 && height / sampleSize <= 2048) {
                                       long sample = sampleSize;
                                       long sampledWidth = width / sample;
                                       if (height / sample * sampledWidth <= 4194304L) {
                                          decodeOptions.inSampleSize = sampleSize;
                                          decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                          // decodeByteArray returns null for data it cannot
                                          // decode, and that null is returned as is.
                                          bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                                          break;
                                       }
                                    }
                                    sampleSize <<= 1;
                                 }
                              }
                           }
                        }
                     }
                  } finally {
                     // Runs even when getResponseCode or a read throws, so the connection is
                     // always released.
                     connection.disconnect();
                  }
               } else {
                  Logger3.fail("Failed requirement.");
               }
               // Null unless the URL passed the check, the status was 2xx, the body fit the cap,
               // and both sides were in range.
               return bitmap;
            }
            case 7:
               ResultKt.throwOnFailure(result);
               SessionFileLocator.locate((NetApplication)payload);
               return unit;
            default:
               ResultKt.throwOnFailure(result);
               // The default kind returns its payload as the result, which is why invoke passes
               // that value on.
               return (TaskReceiver)payload;
         }
      } catch (Throwable thrown) {
         // Rethrown without wrapping; writing throw lets the compiler treat this line as ending
         // the method.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
