/* In-app review information: the confirmation intent a, and b set when no review is to be shown. */
package unnamed;

import android.app.PendingIntent;

public final class k15 implements va3 {
    public final PendingIntent a;
    public final boolean b;

    public k15(PendingIntent confirmationIntent, boolean skip) {
        this.a = confirmationIntent;
        this.b = skip;
    }
}
