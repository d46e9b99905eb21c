/*
 * Serves one activity as an activity-result, fragment-result, ready and task-completion listener;
 * the type byte chosen at construction selects which activity-result branch runs. Two branches set
 * the handover gate's state and a five-second deadline, then ask the activity to refresh. The
 * fragment result either asks for VPN permission again or continues startup. A successful
 * subscription task stores a true flag in the config store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.VpnService;
import android.os.Bundle;
import android.os.SystemClock;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

public final class VpnPermissionCallback implements ActivityResultCallback<ActivityResult>, FragmentResultListener, OnReadyListener, OnCompleteListener {
	public final NewSchoolActivity activity;
	public final byte type;

	public VpnPermissionCallback(NewSchoolActivity activity, byte type) {
		this.type = type;
		this.activity = activity;
	}

	// Activity result handler; the behaviour depends on the callback type
	@Override
	public final void onActivityResult(ActivityResult result) {
		final byte type = this.type;
		final NewSchoolActivity activity = this.activity;
		switch (type) {
			case 0:
			{
				int classFlag = NewSchoolActivity.ZERO_VALUE;
				int resultCode = result.getResultCode();
				ConnectionState2 gate = activity.handoverState;
					if (resultCode == Activity.RESULT_OK) {
						// OK gives state 3 with a deadline 5000 ms after elapsedRealtime, which is
						// unaffected by wall-clock changes; for example, 120000 gives 125000. Any
						// other result gives state 4.
						gate.state = 3;
						gate.deadline = SystemClock.elapsedRealtime() + 5000L;
					} else {
						gate.state = 4;
					}
				activity.refreshVpnHandover();
				return;
			}
			case 1:
			{
				int classFlag = NewSchoolActivity.ZERO_VALUE;
				// Cleared before probing, so refreshVpnHandover sees that no settings return is
				// pending.
				activity.settingsPending = false;
					boolean stateOk = NetworkProbeManager.getInstance(activity).isActive();
					ConnectionState2 gate = activity.handoverState;
					// The mapping is the reverse of type 0: an active probe gives state 4, an
					// inactive one gives state 3 with a deadline.
					if (stateOk) {
						gate.state = 4;
					} else {
						gate.state = 3;
						gate.deadline = SystemClock.elapsedRealtime() + 5000L;
					}
				activity.refreshVpnHandover();
				return;
			}
			default:
			{
				int classFlag = NewSchoolActivity.ZERO_VALUE;
				// Any type other than 0 and 1 lands here.
				if (result.getResultCode() == Activity.RESULT_OK) {
					activity.connectFromScenario();
				} else {
					activity.showRecoveryDialog();
				}
				return;
			}
		}
	}

	// Handles the recovery dialog's result bundle carrying a "retry" flag
	@Override
	public final void onFragmentResult(String requestKey, Bundle bundle) {
		int classFlag = NewSchoolActivity.ZERO_VALUE;
		boolean retry = bundle.getBoolean("retry");
		NewSchoolActivity activity = this.activity;
		if (retry) {
			// VpnService.prepare returns null when permission is already granted, and an intent
			// otherwise.
			activity.requestVpnPermission(VpnService.prepare(activity));
		} else {
			// Without a retry, startup continues only if the main screen has not been shown yet.
			if (!activity.mainScreenShown) {
				activity.onSplashReady();
			}
		}
	}

	// OnReadyListener — AppServices ready
	@Override
	public final void onReady() {
		int classFlag = NewSchoolActivity.ZERO_VALUE;
		boolean active = NetApplication.initialized;
		// The banner is shown only when the app state enables it.
		if (AppServices.appState().bannerEnabled) {
			activity.showConnectedBanner();
		}
	}

	// OnCompleteListener — topic subscription task
	@Override
	public final void onComplete(Task task) {
		int classFlag = NewSchoolActivity.ZERO_VALUE;
		Context context = this.activity;
		String msg = context.getString(R.string.msg_subscribed);
		// On failure it returns before anything is stored.
		if (!task.isSuccessful()) {
			msg = context.getString(R.string.msg_subscribe_failed);
			return;
		}
		MMKV store = ConfigStore.store.getMmkv();
		// Writes nothing if the store is not available.
		if (store != null) {
			store.encode("P4dX7m2Qgeneral", true);
		}
	}
}
