/*
 * Unbound service that prepares the v2ray core environment when created and dispatches each start
 * command by the intent's "key" extra. Key 7 launches a NetworkTaskCoroutine for the KeyValuePair
 * passed as "content" on a lazily created coroutine scope. Key 72 cancels every child job of that
 * scope, and any other value, or a null intent, does nothing. Both branches use the same scope, so
 * a cancel reaches the jobs that earlier starts launched.
 */
package app.evdetec.v2ray.ang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import go.Seq;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;

import kotlinx.coroutines.Job;

import libv2ray.Libv2ray;

import unnamed.CoroutineLauncher;
import unnamed.CoroutineScope2;
import unnamed.DelayHelper;
import unnamed.ColorStop;
import unnamed.Lazy;
import unnamed.NetworkTaskCoroutine;
import unnamed.ScopeProvider;

public final class V2RayTestService extends Service {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built on first getValue from the ScopeProvider and then reused, so launches and cancels
     * share one scope.
     */
    public final Lazy scope;

    public V2RayTestService() {
        ScopeProvider provider = new ScopeProvider((byte) 11);
        scope = new Lazy(provider);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DelayHelper.init(this);
        Seq.setContext(this);
        File externalFilesDir = getExternalFilesDir("assets");
        String absolutePath;
        if (externalFilesDir == null) {
            // Falls back to an app-private directory when external storage is unavailable.
            absolutePath = getDir("assets", 0).getAbsolutePath();
        } else {
            absolutePath = externalFilesDir.getAbsolutePath();
        }
        byte[] bytes = "android_id".getBytes(Charset.forName("UTF-8"));
        // The key is the UTF-8 bytes of "android_id" padded with zeros to 32 bytes, Base64-encoded
        // with flags 9 (URL_SAFE plus NO_PADDING).
        Libv2ray.initCoreEnv(absolutePath, Base64.encodeToString(Arrays.copyOf(bytes, 32), 9));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Integer num;
        if (intent != null) {
            // A missing "key" extra reads as 0, which takes the no-op path.
            num = Integer.valueOf(intent.getIntExtra("key", 0));
        } else {
            num = null;
        }
        Lazy lazyScope = this.scope;
        if (num == null || num.intValue() != 7) {
            if (num != null && num.intValue() == 72) {
                // Only child jobs are cancelled, so the scope itself stays usable for later key-7
                // launches; without a job in the context, nothing is cancelled.
                Job jobHandle = ((CoroutineScope2) lazyScope.getValue()).getContext().get(Job.Key);
                if (jobHandle != null) {
                    Iterator<Job> it = jobHandle.getChildren().iterator();
                    while (it.hasNext()) {
                        Job next = it.next();
                        next.cancel(null);
                    }
                }
            }
        } else {
            // "content" must hold a KeyValuePair; any other Serializable throws ClassCastException
            // at the cast below, and a missing extra passes null.
            Serializable serializableExtra = intent.getSerializableExtra("content");
            CoroutineScope2 coroutineScope = (CoroutineScope2) lazyScope.getValue();
            CoroutineLauncher.launch(coroutineScope, null, null, new NetworkTaskCoroutine((ColorStop) serializableExtra, this, null, (byte) 8), 3);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
