/* The URL request engine: the context it reaches networks through. */
package unnamed;

import android.content.Context;

public final class UrlEngine {
    public final Context context;

    public UrlEngine(Context context) {
        this.context = context.getApplicationContext();
    }
}
