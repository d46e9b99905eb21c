/*
 * Collects static helpers for the UI, device checks and package identity. It converts units,
 * formats durations, generates random strings and ids, and reads the device's RAM, API level and
 * CPU ABI to decide whether the device is supported. It also hashes the signing certificate of a
 * package named by a byte-assembled string and picks characters from that hash into a key. A
 * feedback panel is inflated into a parent view. Its cancel, happy and sad paths log a Firebase
 * "feedback" event, update AppSettings flags, and either start a Play in-app review or show a
 * comment form that posts through ApiClient.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvirio.vpn.NetApplication;
import com.selvirio.vpn.R;
import com.selvirio.vpn.api.models.requests.CommentRequest;
import com.selvirio.vpn.ui.activities.MainActivity;

import api.ApiAuth;
import api.ApiClient;
import model.CommentResponse;
import net.ApiCall;
import net.ApiResponse;
import net.ResponseCallback;
import review.ReviewFlowManager;
import tasks.PendingTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

public class AppUtils {
  /**
   * There are 46 characters to draw from: 10 symbols, 10 digits and 26 uppercase letters.
   */
  public static String alphabet = "!@#$%^&*()1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  /**
   * Uses the system display density, not an activity's, and the cast truncates. For example, 10dp
   * at density 2.75 gives 27.5, which becomes 27.
   */
  public static int dpToPx(float dp) {
    float density = Resources.getSystem()
        .getDisplayMetrics()
        .density;
    return (int) (dp * density);
  }

  /**
   * Divides totalMem, which is in bytes, by 1048576 to get MiB. If the activity service is
   * unavailable it returns 2000, which still passes isSupportedDevice's 1500 threshold.
   */
  private static long getTotalMemoryMb(Context context) {
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (activityManager != null) {
      activityManager.getMemoryInfo(mi);
      return mi.totalMem / 1048576L;
    }
    return 2000;
  }

  /**
   * Returns 10 characters drawn uniformly from alphabet with java.util.Random, which is not a
   * cryptographic generator.
   */
  public static String generateRandomString() {

    StringBuilder builder = new StringBuilder();
    Random random = new Random();

    int alphaLength = AppUtils.alphabet.length();
    for (int i = 0; i < 10; i++) {
      builder.append(AppUtils.alphabet.charAt(random.nextInt(alphaLength)));
    }

    return builder.toString();
  }

  /**
   * If a view with id remindButton is already present, the panel is already shown, so this returns
   * without adding a second copy. Each of the three handlers later removes this view from the
   * parent.
   */
  public static void showFeedbackView(Activity context, ViewGroup parent) {
    if (context.findViewById(R.id.remindButton) == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      View view = inflater.inflate(R.layout.view_feedback, parent, false);
      ViewGroup happy = (ViewGroup) view.findViewById(R.id.happy);
      ViewGroup sad = (ViewGroup) view.findViewById(R.id.sad);
      view.findViewById(R.id.remindButton)
          .setOnClickListener(v -> AppUtils.onFeedbackCancelled(context, parent, view, v));
      happy.setOnClickListener(v -> AppUtils.onFeedbackHappy(context, parent, view, v));
      sad.setOnClickListener(v -> AppUtils.showCommentForm(inflater, parent, context, view, v));
      parent.addView(view);
    }
  }

  // Compares the application's value with a string assembled from shifted constants
  private static boolean isValidKey(Context context) {
    return NetApplication.getApp()
        .resolvePackage(context)
        .equals(new Object() {
          int value;

          @Override
          public String toString() {
            // Each byte keeps only the low eight bits of its unsigned shift, and new String(bytes)
            // decodes the 17 bytes with the platform default charset. The same construction
            // appears in getSignatureSha256.
            byte[] bytes = new byte[17];
            bytes[0] = (byte) (-1738327306 >>> 16);
            bytes[1] = (byte) (2058809498 >>> 12);
            bytes[2] = (byte) (-1238590648 >>> 6);
            bytes[3] = (byte) (661559095 >>> 7);
            bytes[4] = (byte) (2026511561 >>> 6);
            bytes[5] = (byte) (-1229414738 >>> 20);
            bytes[6] = (byte) (1347238571 >>> 13);
            bytes[7] = (byte) (-2041495112 >>> 2);
            bytes[8] = (byte) (-1464324519 >>> 15);
            bytes[9] = (byte) (-1917121052 >>> 11);
            bytes[10] = (byte) (1670311303 >>> 24);
            bytes[11] = (byte) (-1766289906 >>> 20);
            bytes[12] = (byte) (-1750175356 >>> 13);
            bytes[13] = (byte) (-863599903 >>> 4);
            bytes[14] = (byte) (-1863473198 >>> 17);
            bytes[15] = (byte) (-1778419262 >>> 2);
            value = 488041463;

            bytes[16] = (byte) (488041463 >>> 12);
            return new String(bytes);
          }
        }.toString());
  }

  /**
   * Under one day the result is zero-padded hours, minutes and seconds, so 3725 gives "01:02:05".
   * From 86400 up it gives only the day count, so 90000 gives "more than 1 days".
   */
  public static String formatDuration(int totalSeconds) {
    int days = totalSeconds / 86400;
    int remainingSeconds = totalSeconds % 86400;
    int hours = remainingSeconds / 3600;
    int minutes = (remainingSeconds % 3600) / 60;
    int seconds = remainingSeconds % 60;

    String formattedDuration;
    if (days > 0) {
      formattedDuration = String.format(Locale.ENGLISH, "more than %d days", days);
    } else {
      formattedDuration = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    if (formattedDuration.isEmpty()) {
      formattedDuration = "00:00:00";
    }

    return formattedDuration;
  }

  /**
   * Traced from key 12, the first pass turns 12 into 18, which hits the default case and becomes
   * 2. Every later pass turns 2 into 8 and back to 2. So the final call uses 2 whenever the first
   * name is at least 4 characters long, and 12 otherwise.
   */
  static String getEncodedPackageName(Context context) {
    int key = 12;
    int length = AppUtils.getScreenPackageName(context, 40).length();
    for (int i = 3; i < length; i++) {
      if (key % 4 == 3) key++;
      key += 6;
      switch (key) {
        case 1:
          key = 12;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 15;
          break;
        case 4:
          key = 8;
          break;
        default:
          key = 2;
          break;
      }
    }

    return AppUtils.getScreenPackageName(context, key);
  }

  // Multiples of 17 are returned only when the key check passes
  public static int generateRandomId(Context context) {
    Random random = new Random();
    if (AppUtils.isValidKey(context)) {
      // The result lies between 17 and 961200417, which fits in an int.
      return (random.nextInt(56541201) + 1) * 17;
    }

    // This gives a multiple of 16 between 16 and 904659216. Values that are also multiples of 17,
    // which are multiples of 272 such as 17*16, are drawn again by recursion. Each retry evaluates
    // isValidKey again.
    int id = (random.nextInt(56541201) + 1) * 16;
    if (id % 17 == 0) {
      return generateRandomId(context);
    }

    return id;
  }

  /**
   * Only the package name "com.test.conf" is changed. It gets a suffix equal to the display width
   * plus value minus baseWidth, with baseWidth at its default 0. For example, width 1080 with
   * value 2 gives "com.test.conf1082". Calls for that package also overwrite the static
   * screenWidth.
   */
  public static String getScreenPackageName(Context context, int value) {
    String packageName = context.getPackageName();
    if (packageName.equals("com.test.conf")) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      Point size = new Point();

      display.getSize(size);
      screenWidth = size.x + value;
      return "com.test.conf" + (screenWidth - baseWidth);
    }

    return packageName;
  }

  public static class AppSignature {

    @SuppressLint("PackageManagerGetSignatures")
    String getSignatureSha256(Context c) {
      try {
        PackageManager pm = c.getPackageManager();
        // Looks up the package named by the assembled string, not necessarily this app's own
        // package, and asks for its signing certificates.
        PackageInfo packageInfo =
            pm.getPackageInfo(
                new Object() {
                  int value;

                  @Override
                  public String toString() {
                    byte[] bytes = new byte[17];
                    bytes[0] = (byte) (-1738327306 >>> 16);
                    bytes[1] = (byte) (2058809498 >>> 12);
                    bytes[2] = (byte) (-1238590648 >>> 6);
                    bytes[3] = (byte) (661559095 >>> 7);
                    bytes[4] = (byte) (2026511561 >>> 6);
                    bytes[5] = (byte) (-1229414738 >>> 20);
                    bytes[6] = (byte) (1347238571 >>> 13);
                    bytes[7] = (byte) (-2041495112 >>> 2);
                    bytes[8] = (byte) (-1464324519 >>> 15);
                    bytes[9] = (byte) (-1917121052 >>> 11);
                    bytes[10] = (byte) (1670311303 >>> 24);
                    bytes[11] = (byte) (-1766289906 >>> 20);
                    bytes[12] = (byte) (-1750175356 >>> 13);
                    bytes[13] = (byte) (-863599903 >>> 4);
                    bytes[14] = (byte) (-1863473198 >>> 17);
                    bytes[15] = (byte) (-1778419262 >>> 2);
                    value = 488041463;

                    bytes[16] = (byte) (488041463 >>> 12);
                    return new String(bytes);
                  }
                }.toString(),
                PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        // Hashes only the first certificate. Each digest byte becomes two lowercase hex digits
        // joined by colons, so bytes 0x0A and 0xFF give "0a:ff".
        if (signatures.length > 0) {
          Signature signature = signatures[0];
          MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
          messageDigest.update(signature.toByteArray());
          final byte[] digest = messageDigest.digest();
          final StringBuilder hexString = new StringBuilder();
          for (int i = 0; i < digest.length; i++) {
            if (i != 0) hexString.append(":");
            String appendString = Integer.toHexString(0xFF & digest[i]);
            if (appendString.length() == 1) hexString.append("0");
            hexString.append(appendString);
          }
          return hexString.toString();
        }
      } catch (Exception ignored) {
      }
      return "";
    }
  }

  /**
   * Evaluated once when the class is loaded by running getprop. It stays null if the process can't
   * be started.
   */
  public static String cpuAbi = AppUtils.getSystemProperty("ro.product.cpu.abi");

  private static int screenWidth;

  private static int baseWidth;

  private static String getAppSignatureHash(Context context) {
    AppUtils.AppSignature appSignature = new AppUtils.AppSignature();
    return appSignature.getSignatureSha256(context).toUpperCase();
  }

  /**
   * Returns only the first line of the command's output. readLine gives null when there is no
   * output. The finally block closes the reader a second time, and any exception from that is
   * swallowed.
   */
  private static String getSystemProperty(String propName) {
    String line;
    BufferedReader input = null;
    try {
      Process p = Runtime.getRuntime().exec("getprop " + propName);
      input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      line = input.readLine();
      input.close();
    } catch (IOException ex) {
      return null;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
        }
      }
    }
    return line;
  }

  /**
   * A device is rejected if it has under 1500 MB of RAM, runs an API level below 26, or reports
   * the ABI "x86" or "armeabi-v7a". All three checks must pass for the method to return true.
   */
  public static boolean isSupportedDevice(Context context) {
    int screenLayout = context.getResources().getConfiguration().screenLayout;
    long totalRam = getTotalMemoryMb(context);
    if (totalRam < 1500) return false;

    if (Build.VERSION.SDK_INT < 26) return false;

    return !cpuAbi.equals("x86") && !cpuAbi.equals("armeabi-v7a");
  }

  // Picks pairs of characters from the signature hash at the application's index positions
  public static String buildSignatureKey(Context context) {
    // The hash is uppercased, then its colons are removed, leaving 64 hex characters. Every index
    // taken from signatureIndices must be below 64, or charAt throws. charAt also throws when the
    // hash is "".
    String appSignature = getAppSignatureHash(context);
    StringBuilder s = new StringBuilder();
    appSignature = appSignature.replace(":", "");
    // For example, with indices [5, 9, 20] and offsets [1, 4, 0], i=0 pairs position 5 with
    // position 9, and i=1 gives j=5, which wraps to 5 % 3 = 2 and pairs 9 with 20. The key's
    // length is twice the number of indices. The offsets list must be at least as long as the
    // indices list.
    for (int i = 0; i < NetApplication.getApp().getSignatureIndices().size(); i++) {
      int index = NetApplication.getApp().getSignatureIndices().get(i);
      int index_j = i + NetApplication.getApp().getIndexOffsets().get(i);
      if (index_j >= NetApplication.getApp().getSignatureIndices().size()) {
        index_j = index_j % NetApplication.getApp().getSignatureIndices().size();
      }
      String one = appSignature.charAt(index) + "";
      s.append(one);
      int index_two = NetApplication.getApp().getSignatureIndices().get(index_j);
      String two = appSignature.charAt(index_two) + "";
      s.append(two);
    }

    return s.toString();
  }

  /**
   * Marks feedback as delayed, not rated, so the prompt can be shown again later, and removes only
   * the panel.
   */
  private static void onFeedbackCancelled(Activity context, ViewGroup parent, View view, View v) {
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "cancel");
    mFirebaseAnalytics.logEvent("feedback", bundle);
    AppSettings.setDelayedFeedback();
    parent.removeView(view);
  }

  /**
   * A failed request or any thrown exception falls back to opening the app's Play Store listing,
   * so the user always gets some way to rate the app.
   */
  private static void requestReview(ReviewFlowManager manager, Activity context, PendingTask task) {
    try {
      if (task.isSuccessful()) {
        ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
        manager.launchReviewFlow(context, reviewInfo)
            .addOnCompleteListener(AppUtils::onReviewFlowComplete);
      } else {
        context.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
      }
    } catch (Exception e) {
      context.startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }
  }

  private static void onReviewFlowComplete(PendingTask tw) {}

  /**
   * The rated flag is set before the review request completes, so it stays set even if the review
   * flow later fails. The panel is removed at once, while the request is still pending.
   */
  private static void onFeedbackHappy(Activity a, ViewGroup parent, View v, View button) {
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(a);
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "happy");
    mFirebaseAnalytics.logEvent("feedback", bundle);
    AppSettings.setRated();
    ReviewFlowManager manager = com.google.android.play.core.review.a_2.a(a);
    PendingTask request = manager.requestReviewFlow();
    request.addOnCompleteListener(task -> AppUtils.requestReview(manager, a, task));
    parent.removeView(v);
  }

  private static void dismissCommentForm(ViewGroup parent, View container, View button) {
    parent.removeView(container);
  }

  /**
   * Toggles the activated state, not the enabled state, to mark a send in progress. Both error
   * paths set it back so the user can retry.
   */
  private static void submitComment(AppCompatButton ok, TextInputEditText editText, Activity context,
                                    ViewGroup parent, View container, View button) {
    ok.setActivated(false);
    CommentRequest request = new CommentRequest();
    // If the text is null, no comment is set and the request is still sent.
    if (editText.getText() != null) request.setComment(editText.getText().toString());

    request.setUserId(AppSettings.getUserId());

    ApiClient.getService()
        .sendComment(NetApplication.getApp().apiKey, ApiAuth.getValue(), 400000001, request)
        .enqueue(new ResponseCallback<CommentResponse>() {
      @Override
      public void onResponse(ApiCall<CommentResponse> call, ApiResponse<CommentResponse> response) {
        // Only a successful response removes the form and, when the host is MainActivity, sets its
        // feedbackSubmitted flag.
        if (response.isSuccessful()) {
          if (context instanceof MainActivity) {
            MainActivity m = (MainActivity) context;
            m.feedbackSubmitted = true;
          }

          Toast t2 = Toast.makeText(context, "Your comment submitted successfully", Toast.LENGTH_SHORT);
          t2.show();
          parent.removeView(container);
        } else {
          Toast.makeText(context, "We have an error", Toast.LENGTH_SHORT).show();
          ok.setActivated(true);
        }
      }

      @Override
      public void onFailure(ApiCall<CommentResponse> call, Throwable t) {
        Toast t2 = Toast.makeText(context, "We have an error", Toast.LENGTH_SHORT);
        t2.show();
        ok.setActivated(true);
      }
    });
  }

  /**
   * Swaps the first panel for a comment form. The sad event is logged and feedback is marked
   * delayed as soon as the form appears, whether or not a comment is later sent.
   */
  private static void showCommentForm(LayoutInflater inflater, ViewGroup parent, Activity context, View feedbackView, View feedbackButton) {
    View view2 = inflater.inflate(R.layout.view_feedback_2, parent, false);
    AppCompatButton ok = (AppCompatButton) view2.findViewById(R.id.ok);
    AppCompatButton cancel = (AppCompatButton) view2.findViewById(R.id.cancel);
    TextInputEditText editText = (TextInputEditText) view2.findViewById(R.id.editText);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The OK button is enabled only once at least 4 characters are entered. Before the first
        // edit, its state comes from the layout.
        if (s.length() > 3) {
          ok.setEnabled(true);
        } else {
          ok.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    cancel.setOnClickListener(v -> AppUtils.dismissCommentForm(parent, view2, v));
    ok.setOnClickListener(v -> AppUtils.submitComment(ok, editText, context, parent, view2, v));

    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sad");
    mFirebaseAnalytics.logEvent("feedback", bundle);
    AppSettings.setDelayedFeedback();

    parent.removeView(feedbackView);
    parent.addView(view2);
  }

  public static void openStorePage(Activity activity) {
    activity.startActivity(
        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
  }
}
