/*
 * Runs one of three jobs chosen by mode. Mode 0 downloads the server list from the config's
 * address and parses it into countries. If the list is non-empty and every country has servers, it
 * posts a mode 1 task through runOnUiThread; any other result, or any exception, calls showRetry.
 * Mode 1 stores the list on serverState and caches it as JSON under k66, then caches a filtered
 * fallback list under k67 and picks a random server. It then either starts a splash connection
 * scenario or marks the main screen ready. Other modes format the download and upload totals for
 * the connected view.
 */
package app.evdetec.free.ui.activities;

import android.text.SpannableString;

import app.evdetec.common.models.Country;
import app.evdetec.common.models.ServerEntry;

import com.google.android.gms.internal.ads.oj0;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;

import config.ServerConfig;

import connect.ConnectMode;

import failure.ResultUtils;

import json.JsonMapper;

import jsonstream.JsonStreamReader;

import loader.ServerListLoader;

import prefs.CachePrefs;
import prefs.ConfigPrefs;

import result.EmptyResult;
import result.ResultHelper;

import state.ServerState;

import storage.MmkvStore;

import vpn.ConnectionState;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class NewSchoolTask
    implements Runnable {
    public final int mode;
    /**
     * What target and data hold depends on mode: the activity and a ServerConfig for 0, the
     * activity and a country list for 1, and the callback stub and a long array for 2.
     */
    public final Object target;
    public final Object data;

    private void loadServers() {
        NewSchoolActivity activity = (NewSchoolActivity) target;
        ServerConfig config = (ServerConfig) data;
        String s;
        try {
            s = ServerListLoader.load(
                    config.getServerListAddress());

            // A null or empty response body is handled like a failure and shows the retry option.
            if(s != null && ! s.isEmpty()) {

                // The anonymous TypeToken subclass keeps the List<Country> element type at
                // runtime, so the mapper builds Country objects rather than generic maps.
                List<Country> servers = (List<Country>) new JsonMapper().fromJson(
                        new JsonStreamReader(new StringReader(s)),
                        TypeToken.get(new TypeToken<List<Country>>() {
                        }.getType()));


                if(! servers.isEmpty()) {

                    // Retry when any country comes without servers
                    boolean hasEmptyCountry = false;
                    for(Country server : servers) {
                        if(server.getServers().isEmpty()) {
                            hasEmptyCountry = true;
                            break;
                        }
                    }

                    if(hasEmptyCountry) {
                        activity.showRetry();
                    } else {
                        // Only a list in which every country has servers reaches mode 1. That task
                        // is run through runOnUiThread.
                        activity.runOnUiThread(new NewSchoolTask(activity, 1, servers));
                    }
                } else {
                    activity.showRetry();
                }

            }
            else {
                activity.showRetry();
            }
        } catch(final Exception e) {
            // Logging is wrapped in its own try, so a failure inside Crashlytics is recorded as a
            // second exception instead of escaping. showRetry still runs afterwards.
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            Object outcome = EmptyResult.INSTANCE;
            try {
                instance.log("Exception, generateServerJob in Activity, code: E10005");
                instance.recordException(e);
            } catch(Throwable th) {
                outcome = ResultUtils.createFailure(th);
            }
            Throwable error = ResultHelper.exceptionOrNull(outcome);
            if(error != null) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
            activity.showRetry();
        }
    }

    /**
     * Logs the message and records the exception. If that logging itself throws, the failure is
     * recorded separately instead of being thrown to the caller.
     */
    private static void logException(Exception e) {
        String s = oj0.j("Exception: ", e.getMessage());
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        Object outcome;
        try {
            if(s != null) {
                instance.log(s);
            }
            instance.recordException(e);
            outcome = EmptyResult.INSTANCE;
        } catch(Throwable th) {
            outcome = ResultUtils.createFailure(th);
        }
        Throwable error = ResultHelper.exceptionOrNull(outcome);
        if(error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    /**
     * Builds a fallback list that mirrors getAllServers country by country, so index i in
     * filteredServers always matches country i. Only servers scoring above 0.60 are kept, and
     * counter tracks how many were kept.
     */
    private void applyServers(NewSchoolActivity activity) {
        ServerState serverState = activity.serverState;
        ArrayList<Country> filteredServers = new ArrayList<>();
        int counter = 0;

        for(int i = 0; i < serverState.getAllServers().size(); i++) {
            filteredServers.add(new Country(
                    ((Country) serverState.getAllServers().get(i)).getCode(),
                    ((Country) serverState.getAllServers().get(i)).getName(),
                    new ArrayList<>()));
            for(final ServerEntry server : ((Country) serverState.getAllServers().get(i)).getServers()) {
                if(server.getScore() > 0.60f) {
                    filteredServers.get(i).getServers().add(server);
                    counter++;
                }
            }
        }
        // If no server passed the threshold, the first 15 servers in country order are taken
        // whatever their score. Example: three countries of 10 servers each give 10 from the
        // first, 5 from the second and none from the third.
        if(counter == 0) {
            for(int i = 0; i < serverState.getAllServers().size(); i++) {
                for(final ServerEntry server : ((Country) serverState.getAllServers().get(i)).getServers()) {
                    if(counter < 15) {
                        filteredServers.get(i).getServers().add(server);
                        counter++;
                    }
                }
            }
        }
        // The list is set in memory before the cache write, so a JSON failure still leaves
        // fallbackServers in place.
        serverState.fallbackServers = filteredServers;

        try {
            String s = new JsonMapper().toJson(filteredServers);
            CachePrefs.store.editor().putString("k67", s);
        } catch(Exception e) {
            logException(e);
        }

        // A random server is picked on every call, even when the main screen is already shown.
        serverState.selectRandom(activity, true);

        // The splash connection starts only when all three hold: the main screen is not yet shown,
        // the Y1vQ5p8K setting is true (default false), and a5_2.k().b is false. W8zN1k4Q, which
        // defaults to true, picks CONNECT_AT_SPLASH_INTERNALLY over CONNECT_AT_SPLASH. The early
        // return skips marking the screen pending.
        if(activity.mainScreenShown == false) {
            MmkvStore settings = ConfigPrefs.store;
            if(settings.getBoolean("Y1vQ5p8K", false)) {
                if(! a5_2.k().b) {
                    if(settings.getBoolean("W8zN1k4Q", true)) {
                        activity.serviceBinder.onScenario(
                                activity,
                                activity,
                                activity,
                                activity,
                                activity.serverState,
                                ConnectMode.CONNECT_AT_SPLASH_INTERNALLY);
                    } else {
                        activity.serviceBinder.onScenario(
                                activity,
                                activity,
                                activity,
                                activity,
                                activity.serverState,
                                ConnectMode.CONNECT_AT_SPLASH);
                    }
                    return;
                }
            }
        }
        // Reached when any of those conditions fails. If the main screen is not shown yet, it is
        // marked pending and ready before checkPendingMainScreen runs.
        if(activity.mainScreenShown == false) {
            activity.pendingMainScreen = true;
            activity.mainScreenReady = true;
            activity.checkPendingMainScreen();
        }
    }

    private void updateTraffic() {
        SpannableString connectedTime;
        NewSchoolActivity activity = (NewSchoolActivity) ((RemoteVpnCallbackStub) target).activity;
        // Only indexes 2 and 3 are read, so the array needs at least four entries. Each value is
        // halved before formatting.
        long[] traffic = (long[]) data;
        // Traffic updates are ignored unless the connecting view already shows Connected.
        if(activity.connectingView.getState() == ConnectionState.Connected) {
            // The first two strings returned by d_2.k are joined with a space to form the shown
            // text.
            String[] dataDownString = com.bumptech.glide.d_2.k(
                    traffic[2] / 2L, false);
            String[] dataUpString = com.bumptech.glide.d_2.k(
                    traffic[3] / 2L, false);
            connectedTime = new SpannableString(
                    dataDownString[0] + " " + dataDownString[1]);
            activity.downloadText.setText(
                    connectedTime);
            // The main and second download labels get the same text, and the upload labels below
            // are handled the same way.
            activity.secondDownloadText.setText(connectedTime);
            SpannableString connDuration = new SpannableString(
                    dataUpString[0] + " " + dataUpString[1]);
            activity.uploadText.setText(connDuration);
            activity.secondUploadText.setText(connDuration);
        }
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                loadServers();
                return;
            case 1:
                {
                    NewSchoolActivity activity = (NewSchoolActivity) target;

                    final List<Country> servers = (List<Country>) data;

                    // serverState.servers keeps the full list as parsed, and the k66 cache stores
                    // that same list as JSON. The filtered list is built afterwards, in
                    // applyServers.
                    activity.serverState.servers = servers;
                    try {
                        String s = new JsonMapper().toJson(servers);
                        CachePrefs.store.editor().putString("k66", s);
                    } catch(Exception e) {
                        logException(e);
                    }

                    applyServers(activity);
                }
                return;
            default:
                updateTraffic();
                return;
        }
    }

    public NewSchoolTask(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.data = obj2;
    }
}
