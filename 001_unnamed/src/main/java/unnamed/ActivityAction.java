/*
 * Runs one of several deferred actions against a NewSchoolActivity, chosen by the byte code given
 * at construction, so a single Runnable type can be posted to a Handler for many purposes. The
 * actions cover requesting an in-app review through a service connector, stopping the session,
 * reapplying the window refresh rate, continuing the splash flow, resuming an interrupted
 * connection or startup, refreshing the server selection, rescheduling the activity's UI
 * refresher, and finishing a locked connect-button press. Every branch reads or changes state held
 * on the activity, so the class depends on being run where that activity's fields and views may be
 * touched.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class ActivityAction implements Runnable
{
    /**
     * Selects the branch in run; codes 0 to 7 have their own cases, and any other value falls to
     * the default case, which does the same as code 1.
     */
    public final byte action;
    public final NewSchoolActivity activity;

    public ActivityAction(NewSchoolActivity activity, byte action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        byte b = action;
        // Several branches act only when the activity's lifecycle state is at least RESUMED,
        // compared through compareTo against this value.
        Lifecycle.State lifecycleState = Lifecycle.State.RESUMED;
        NewSchoolActivity activity = this.activity;
        switch (b) {
            // Asks Play for an in-app review flow with the application context; the completion
            // listener launches the flow over this activity once Play hands it out.
            case 0: {
                Context context = activity.getApplicationContext();
                Context applicationContext = context.getApplicationContext();
                // Falls back to the context that was first obtained when getApplicationContext
                // returns null.
                if (applicationContext != null) {
                    context = applicationContext;
                }
                ReviewManager reviewManager = ReviewManagerFactory.create(context);
                Task task = reviewManager.requestReviewFlow();
                task.addOnCompleteListener(new TaskListener(reviewManager, activity, (byte) 10));
                break;
            }
            case 1: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                activity.toggleVpnSession(false);
                break;
            }
            // Copies the activity's stored refresh rate into the window attributes; when the
            // activity is finishing or destroyed it returns without touching the window.
            case 2: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    android.view.WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.preferredRefreshRate = activity.refreshRate;
                    activity.getWindow().setAttributes(attributes);
                    break;
                } else {
                    return;
                }
            }
            // Marks the splash logo as ready before calling maybeStartSplashFlow, so that call
            // sees the flag already set.
            case 3: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                activity.splashLogoReady = true;
                activity.maybeStartSplashFlow();
                break;
            }
            case 4: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                NewSchoolActivity newSchoolActivity = this.activity;
                if (!newSchoolActivity.isFinishing() && !newSchoolActivity.isDestroyed()) {
                    // Nothing happens unless the activity is at least resumed, so a pending resume
                    // is dropped if the activity is not in the foreground when this runs.
                    if (newSchoolActivity.getLifecycle().getCurrentState().isAtLeast(lifecycleState)) {
                        // Clearing the flag before acting means a second run does not reconnect
                        // again; if already connected, only the displayed state is updated.
                        if (newSchoolActivity.interruptedWhileVisible) {
                            newSchoolActivity.interruptedWhileVisible = false;
                            if (newSchoolActivity.isConnectedState()) {
                                newSchoolActivity.updateConnectionState(ConnectionState.Connected);
                            } else {
                                newSchoolActivity.connectionController.connect(newSchoolActivity, newSchoolActivity, newSchoolActivity, newSchoolActivity, newSchoolActivity.vpnController, ConnectTrigger.RECONNECT_AT_HOME_TO_REAL, true);
                            }
                        }
                        // A startup interrupted earlier is resumed only when the main screen has
                        // not been shown and startup is not suppressed.
                        if (newSchoolActivity.startupInterrupted) {
                            newSchoolActivity.startupInterrupted = false;
                            if (!newSchoolActivity.mainScreenShown && !newSchoolActivity.suppressStartup) {
                                // Both branches clear interruptedInBackground; the splash trigger
                                // path is taken only when the flag was set and the session is
                                // connected.
                                if (newSchoolActivity.interruptedInBackground && newSchoolActivity.isConnectedState()) {
                                    newSchoolActivity.interruptedInBackground = false;
                                    newSchoolActivity.getSessionHelper().handleTrigger(ConnectTrigger.CONNECT_AT_SPLASH);
                                    newSchoolActivity.sendWorldwideVerified();
                                } else {
                                    newSchoolActivity.interruptedInBackground = false;
                                    VpnConnector2 vpnConnector = newSchoolActivity.vpnController.connection;
                                    // Reconnects at the splash only when a connection object
                                    // exists and is not yet verified.
                                    if (vpnConnector != null && !vpnConnector.verified) {
                                        Log.i("EvdeTecStartup", "Resuming interrupted startup connection");
                                        newSchoolActivity.connectAtSplash();
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            }
            case 5: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                NodeManager nodeManager = activity.vpnController;
                // The selection is refreshed only when both the controller and the change-server
                // button exist.
                if (nodeManager != null && activity.changeServerButton != null) {
                    nodeManager.refreshSelection(activity);
                    break;
                }
                break;
            }
            case 6: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                Handler handler = activity.mainHandler;
                ActivityAction activityAction = activity.uiRefresher;
                // Removing before posting leaves at most one pending copy of the refresher in the
                // handler's queue.
                handler.removeCallbacks(activityAction);
                handler.post(activityAction);
                break;
            }
            case 7: {
                int zero = NewSchoolActivity.ZERO_VALUE;
                // Does nothing unless the connect button is locked; a finishing, destroyed or
                // not-resumed activity just gets the button reset.
                if (activity.connectButtonLocked) {
                    if (!activity.isFinishing() && !activity.isDestroyed() && activity.getLifecycle().getCurrentState().isAtLeast(lifecycleState)) {
                        ConnectionController connectionController = activity.connectionController;
                        // A non-null result from isRunning2 sets auto-select on the holder and
                        // then replays the click; null means no answer yet.
                        Boolean isRunning2 = connectionController.isServiceRunning();
                        if (isRunning2 != null) {
                            ((NodeManager) connectionController.secondary).setAutoSelect(isRunning2);
                        }
                        if (isRunning2 != null) {
                            activity.resetConnectButton();
                            activity.connectButton.performClick();
                            break;
                        } else if (SystemClock.elapsedRealtime() < activity.lastActionTime) {
                            activity.mainHandler.postDelayed(activity.connectButtonReset, 100L);
                            break;
                        } else {
                            activity.resetConnectButton();
                            break;
                        }
                    } else {
                        activity.resetConnectButton();
                        break;
                    }
                }
                break;
            }
            default:
                activity.toggleVpnSession(false);
                break;
        }
    }
}
