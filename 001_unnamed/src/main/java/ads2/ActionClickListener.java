/*
 * Handles clicks on buttons whose actions are logged as Firebase share or feedback events, plus
 * popup buttons, in NewSchoolActivity, and picks its behaviour from mode. In modes 0 to 4, first
 * is the parent ViewGroup and second is the child View, which is removed once the action is done.
 * In any other mode, first is a PopupConfig.PopupMessage and second is the PopupConfig to show
 * next. Every branch in modes 0 to 4 logs an event whose item_name tells the buttons apart, and
 * some also set a boolean in AppConfig.instance. Mode 4 also starts an in-app review request and
 * hands the result to TaskCompleteListener.
 */
package ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.AppConfig;

import holders.ReviewManagerHolder;

import java.util.HashMap;
import java.util.Locale;

import listeners.TaskCompleteListener;

import playlog.PlayCoreLogger;

import playservice.ServiceConnector;
import playservice.ServiceTask;

import popup.PopupConfig;

import review.ReviewClient;
import review.ReviewRequestTask;

import reviewerrors.ReviewErrors;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the constructor stores it and it is final, so one listener
     * always takes the same branch.
     */
    public final int mode;
    public final NewSchoolActivity activity;
    /**
     * Its type depends on mode: the ViewGroup to remove the child from in modes 0 to 4, otherwise
     * the PopupMessage whose target is opened. A wrong type for the mode throws ClassCastException
     * on click.
     */
    public final Object first;
    /**
     * The child View removed in modes 0 to 4, otherwise the PopupConfig passed to showPopup.
     */
    public final Object second;

    public ActionClickListener(NewSchoolActivity newSchoolActivity, Object obj, Object obj2, int i) {
        this.mode = i;
        this.activity = newSchoolActivity;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        NewSchoolActivity newSchoolActivity = this.activity;
        switch (this.mode) {
            case 0:
                {
                    ViewGroup viewGroup = (ViewGroup) this.first;
                    View view2 = (View) this.second;
                    // Cancel on the share view: logs share with item_name cancel, sets the
                    // C9lN4p1B flag and removes the view.
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(newSchoolActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "cancel");
                    instance.logEvent("share", bundle);
                    AppConfig.instance.putBoolean("C9lN4p1B", true);
                    viewGroup.removeView(view2);
                    return;
                }
            case 1:
                {
                    ViewGroup viewGroup = (ViewGroup) this.first;
                    View view2 = (View) this.second;
                    Bundle bundle = new Bundle();
                    // Mode 1 logs through the shared NetApplication.analytics instead of
                    // getInstance, then opens a chooser for a plain-text SEND intent whose text
                    // extra is the value of a5_2.k().e.
                    bundle.putString("item_name", "suggestion_after_connect");
                    NetApplication.analytics.logEvent("share", bundle);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", a5_2.k().e);
                    intent.setType("text/plain");
                    newSchoolActivity.startActivity(Intent.createChooser(intent, null));
                    // SHARED2 is written as soon as startActivity returns, before any target is
                    // picked, so it records only that the chooser was opened.
                    AppConfig.instance.putBoolean("SHARED2", true);
                    viewGroup.removeView(view2);
                    return;
                }
            case 2:
                {
                    ViewGroup viewGroup = (ViewGroup) this.first;
                    View view2 = (View) this.second;
                    // Later: logs and removes the view but sets no AppConfig flag.
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(newSchoolActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "later");
                    instance.logEvent("share", bundle);
                    viewGroup.removeView(view2);
                    return;
                }
            case 3:
                {
                    ViewGroup viewGroup = (ViewGroup) this.first;
                    View view2 = (View) this.second;
                    // Same steps as mode 0 but logged under the feedback event; both modes write
                    // the same C9lN4p1B flag.
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(newSchoolActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "cancel");
                    instance.logEvent("feedback", bundle);
                    AppConfig.instance.putBoolean("C9lN4p1B", true);
                    viewGroup.removeView(view2);
                    return;
                }
            case 4:
                {
                    ViewGroup viewGroup = (ViewGroup) this.first;
                    View view2 = (View) this.second;
                    // Happy feedback: RATED is stored before the review request starts, so it
                    // stays set even if the request fails.
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(newSchoolActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", "happy");
                    instance.logEvent("feedback", bundle);
                    AppConfig.instance.putBoolean("RATED", true);
                    // Uses the application context's own getApplicationContext when that is
                    // non-null, and falls back to the first one otherwise, so the review client is
                    // built on an application context rather than the activity.
                    Context applicationContext = newSchoolActivity.getApplicationContext();
                    Context applicationContext2 = applicationContext.getApplicationContext();
                    Context context = applicationContext2 != null ? applicationContext2 : applicationContext;
                    // In-app review request
                    Object[] logArgs = new Object[1];
                    ReviewClient reviewClient = new ReviewClient(context);
                    // The holder wraps the client and is passed to TaskCompleteListener below; the
                    // request itself reads the client back from holder.client.
                    ReviewManagerHolder holder = new ReviewManagerHolder(reviewClient);
                    ReviewClient client = (ReviewClient) holder.client;
                    logArgs[0] = client.packageName;
                    PlayCoreLogger logger = ReviewClient.LOGGER;
                    logger.debug("requestInAppReview (%s)", logArgs);
                    ServiceConnector connector = client.connector;
                    Task task;
                    // A null connector gives an already failed task instead of a request. It logs
                    // through the PlayCore tag at error level 6 when that level is loggable, and
                    // wraps a Status with code -1 in a ReviewException.
                    if (connector == null) {
                        Object[] errorArgs = new Object[0];
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore",
                                    PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version",
                                    errorArgs));
                        }
                        Locale locale = Locale.getDefault();
                        Integer errorCode = -1;
                        HashMap messages = ReviewErrors.MESSAGES;
                        Integer errorKey = -1;
                        // The text is Review Error(-1): followed by an empty string when
                        // ReviewErrors.MESSAGES has no entry for -1, otherwise by that entry and a
                        // reference suffix built from ReviewErrors.LINKS.
                        String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                !messages.containsKey(errorKey) ? ""
                                : (String) messages.get(errorKey)
                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                + (String) ReviewErrors.LINKS.get(errorKey) + ")");
                        Status status = new Status(-1, message, null, null);
                        task = Tasks.forException(new ReviewException(status));
                    } else {
                        // Otherwise the request runs as a ServiceTask posted to the connector's
                        // handler. ReviewRequestTask and ServiceTask both receive the same
                        // TaskCompletionSource, whose task is returned at once while still
                        // pending.
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        ReviewRequestTask requestTask = new ReviewRequestTask(client, source, source);
                        ServiceTask serviceTask = new ServiceTask(connector, source, source, requestTask);
                        connector.getHandler().post(serviceTask);
                        task = source.getTask();
                    }
                    // The listener is attached on both paths, so a failed task reaches
                    // TaskCompleteListener too. The view is removed without waiting for the
                    // result.
                    task.addOnCompleteListener(new TaskCompleteListener(holder, 8, newSchoolActivity));
                    viewGroup.removeView(view2);
                    return;
                }
            default:
                {
                    // Popup button: type app opens the target through AppLinks, type url opens it
                    // with a VIEW intent, and any other type opens nothing.
                    PopupConfig.PopupMessage message = (PopupConfig.PopupMessage) this.first;
                    PopupConfig popupConfig = (PopupConfig) this.second;
                    int instanceCount = NewSchoolActivity.instanceCount;
                    newSchoolActivity.getClass();
                    if (message.getType().equals("app")) {
                        AppLinks.open(newSchoolActivity, message.getTarget());
                    } else if (message.getType().equals("url")) {
                        Uri uri = Uri.parse(message.getTarget());
                        newSchoolActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    }
                    // Unless the message keeps the dialog open, the current popupDialog is
                    // dismissed before showPopup is called with the same config.
                    if (!message.keepsOpen()) {
                        newSchoolActivity.popupDialog.dismiss();
                        newSchoolActivity.showPopup(popupConfig);
                    }
                    return;
                }
        }
    }
}
