/*
 * Bound service that, on bind, gives the API client a domain if it has none, posts a WorldwideTask
 * to the reporter's handler and pauses the network probe manager; unbinding or destruction resumes
 * it.
 */
package app.evdetec.free.worldwide;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.AesDecryptor;
import unnamed.ApiClient;
import unnamed.NetworkProbeManager;
import unnamed.WorldwideReporter;
import unnamed.WorldwideTask;

public final class DiscoveryHostService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        if (!ApiClient.isConfigured()) {
            String identifier = AesDecryptor.buildDomain();
            ApiClient.sessionState.baseUrl = identifier;
        }
        WorldwideReporter reporter = WorldwideReporter.getInstance();
        reporter.handler.post(new WorldwideTask(reporter, (byte) 0));
        NetworkProbeManager.getInstance(this).setPaused(true);
        return new Binder();
    }

    @Override
    public final void onDestroy() {
        NetworkProbeManager.getInstance(this).setPaused(false);
        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Returning false means a later bind calls onBind again, which posts the task and pauses
        // probing anew.
        NetworkProbeManager.getInstance(this).setPaused(false);
        return false;
    }
}
