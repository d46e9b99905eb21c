/*
 * Captures the generic type LinkedHashMap<String, ProbeState> so Gson can deserialize it.
 */
package app.evdetec.free.worldwide;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import unnamed.ProbeState;

class ReportQueue$1 extends TypeToken<LinkedHashMap<String, ProbeState>> {
    ReportQueue$1() {
    }
}
