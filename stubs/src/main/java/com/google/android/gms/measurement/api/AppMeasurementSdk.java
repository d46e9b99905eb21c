/* Stand-in for Firebase Analytics' AppMeasurementSdk (not served here): keeps the registered event listeners. */
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementSdk {
    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
