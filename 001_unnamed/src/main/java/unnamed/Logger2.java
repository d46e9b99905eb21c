/* Analytics logger of the launcher's prompts. Tag 11: logs a "feedback" event with the chosen item. */
package unnamed;

import android.os.Bundle;

import app.evdetec.free.NetApplication;

import java.util.function.Consumer;

public final class Logger2 implements Consumer<String> {
    public final byte tag;

    public Logger2(byte tag) {
        this.tag = tag;
    }

    @Override
    public final void accept(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item);
        NetApplication.analytics.logEvent("feedback", bundle);
    }
}
