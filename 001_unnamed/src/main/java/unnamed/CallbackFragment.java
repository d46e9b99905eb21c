/*
 * Forwards the fragment's lifecycle, activity-result, dump and saved-state events to every
 * callback stored in a string-keyed registry. Before dispatching start, resume, stop or destroy,
 * it sets called and records the stage in the registry's state as 2, 3, 4 or 5. onCreate hands the
 * bundle to the registry's restoreState, and onSaveInstanceState hands it to saveState.
 * getCallback looks up an entry by key and casts it to the requested type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class CallbackFragment extends BaseFragment implements CallbackHolder {

    /**
     * Static map with weakly held keys, so an entry goes away once its key is garbage collected.
     */
    public static final WeakHashMap instances = new WeakHashMap();

    public final ii callbacks = new ii();

    @Override
    public final void onResume() {
        // called is set and the stage recorded before any callback runs.
        this.called = true;
        callbacks.state = 3;
        Iterator it = ((Map) callbacks.entries).values().iterator();
        while (it.hasNext()) {
            a32 callback = (a32) it.next();
            callback.onResume();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        callbacks.restoreState(bundle);
    }

    @Override
    public final void onStart() {
        this.called = true;
        callbacks.state = 2;
        Iterator it = ((Map) callbacks.entries).values().iterator();
        while (it.hasNext()) {
            a32 callback = (a32) it.next();
            callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        this.called = true;
        callbacks.state = 4;
        Iterator it = ((Map) callbacks.entries).values().iterator();
        while (it.hasNext()) {
            a32 callback = (a32) it.next();
            callback.onStop();
        }
    }

    @Override
    public final void register(String key, a32 callback) {
        callbacks.register(key, callback);
    }

    @Override
    public final a32 getCallback(Class type, String key) {
        ii callbackRegistry = callbacks;
        // An absent key gives null, since Class.cast accepts null, while a value of another type
        // throws ClassCastException.
        Object value = ((Map) callbackRegistry.entries).get(key);
        return (a32) type.cast(value);
    }

    @Override
    public final Activity getActivity() {
        FragmentHost host = this.host;
        // Null while no host is set.
        if (host == null) {
            return null;
        }
        return (FragmentActivity) host.activity;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        // The fragment's own dump runs first, then each callback dumps with the same prefix and
        // arguments.
        super.dump(prefix, fileDescriptor, printWriter, args);
        Iterator it = ((Map) callbacks.entries).values().iterator();
        while (it.hasNext()) {
            a32 callback = (a32) it.next();
            callback.dump(prefix, fileDescriptor, printWriter, args);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base fragment handles the result before any callback sees it.
        super.onActivityResult(requestCode, resultCode, intent);
        Iterator it = ((Map) callbacks.entries).values().iterator();
        while (it.hasNext()) {
            a32 callback = (a32) it.next();
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Registry state is written into the bundle after the base fragment has written its own.
        callbacks.saveState(bundle);
    }

    @Override
    public final void onDestroy() {
        this.called = true;
        callbacks.state = 5;
        Iterator it = ((Map) callbacks.entries).values().iterator();
        while (it.hasNext()) {
            a32 callback = (a32) it.next();
            callback.onDestroy();
        }
    }
}
