/*
 * Listens to measurement events for a type-18 MultiRoleWorker: an event whose name is in the
 * worker's set (first) is passed to its AnalyticsConnectorListener (second) as id 2 with the name
 * under "events".
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Set;

public final class hh5 implements AppMeasurementSdk.OnEventListener {
    public final MultiRoleWorker a;
    public final byte kind;

    public hh5(MultiRoleWorker owner, byte kind) {
        this.a = owner;
        this.kind = kind;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (name == null || !((Set) this.a.first).contains(name)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("events", name);
        ((AnalyticsConnectorListener) this.a.second).onMessageTriggered(2, extras);
    }
}
