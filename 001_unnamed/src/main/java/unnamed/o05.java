/* The cloud-messaging helper: a is the Context its requests are made for. */
package unnamed;

import android.content.Context;

public class o05 {
    public final Context a;

    public o05(Context context) {
        this.a = context;
    }
}
