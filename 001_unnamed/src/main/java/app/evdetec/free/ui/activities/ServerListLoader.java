/*
 * Runs on a worker thread to decrypt a session's payload into a list of server groups, or to use a
 * preloaded list that is marked ready. It checks that every group has servers, then hands the list
 * to the activity's UI thread through a SwitchTask. An empty payload, an empty parsed list or any
 * group without servers shows the splash error instead. Exceptions from decrypting or parsing also
 * show the splash error, on the UI thread.
 */
package app.evdetec.free.ui.activities;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

import unnamed.AesDecryptor;
import unnamed.ServerGroup;
import unnamed.ServerSession;
import unnamed.SwitchTask;

public final class ServerListLoader implements Runnable {
    public final NewSchoolActivity activity;
    public final ServerSession task;

    public ServerListLoader(NewSchoolActivity newSchoolActivity, ServerSession serverSession) {
        this.activity = newSchoolActivity;
        this.task = serverSession;
    }

    @Override
    public final void run() {
        ServerSession serverSession = this.task;
        int zeroValue = NewSchoolActivity.ZERO_VALUE;
        try {
            String decrypt = AesDecryptor.decrypt(serverSession.getPayload());
            NewSchoolActivity newSchoolActivity = this.activity;
            try {
                // This check runs before the preloaded list is looked at, so an empty decrypted
                // payload fails even when a ready preloaded list exists.
                if (decrypt == null || decrypt.isEmpty()) {
                    newSchoolActivity.showSplashError();
                } else {
                    Gson jsonMapper = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(decrypt));
                    Type type2 = new NewSchoolActivity$16().getType();
                    // A ready preloaded list takes precedence over the decrypted payload
                    List list;
                    if (serverSession.getPreloaded() != null && serverSession.getPreloaded().ready) {
                        list = serverSession.getPreloaded().groups;
                    } else {
                        list = (List) jsonMapper.fromJson(reader, TypeToken.get(type2));
                    }
                    // An empty list is an error only when it came from the parse; an empty ready
                    // preloaded list falls through, and the loop below does nothing before the
                    // switch.
                    if (list.isEmpty() && (serverSession.getPreloaded() == null || !serverSession.getPreloaded().ready)) {
                        newSchoolActivity.showSplashError();
                    } else {
                        // One group with a null or empty server list stops the whole load: with
                        // groups of 3, 0 and 5 servers, the error shows at the second group and no
                        // switch happens.
                        for (ServerGroup group : (List<ServerGroup>) list) {
                            if (group.getEntries() != null && !group.getEntries().isEmpty()) {
                                continue;
                            }
                            newSchoolActivity.showSplashError();
                            return;
                        }
                        // The switch runs on the UI thread even though this method may run on
                        // another thread.
                        newSchoolActivity.runOnUiThread(new SwitchTask(newSchoolActivity, serverSession, list, (byte) 10));
                    }
                }
            } catch (Exception unused) {
                newSchoolActivity.runOnUiThread(newSchoolActivity::showSplashError);
            }
        } catch (Exception e) {
            this.activity.runOnUiThread(this.activity::showSplashError);
        }
    }
}
