/*
 * A consent information request: app id a, device b, language c, the flag d, the values e, the
 * screen f, the app g, the request options h and the debug messages i.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ConsentRequest {
    public String a;
    public ConsentDeviceInfo b;
    public String c;
    public Boolean d;
    public Map e;
    public ParallelJobRunner f;
    public jw3 g;
    public r75 h;
    public List i;
}
