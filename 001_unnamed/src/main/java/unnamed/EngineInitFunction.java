/*
 * Runs one of two engine start-up steps, chosen by kind. Kind 0 checks the input with engine.c.b;
 * if that fails it sends a skip event id to engine.d.b and throws qn3(1). Any other kind treats
 * the input as an ez2 snapshot, makes its file read-only on API 34 and later, and passes an
 * EngineLoadTask to engine.d.a. It throws qn3(3) when the snapshot is null.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public final class EngineInitFunction implements TransformFunction {
    public final byte kind;
    public final ads_mobile_sdk.on3 engine;

    public EngineInitFunction(ads_mobile_sdk.on3 engine, byte kind) {
        this.kind = kind;
        this.engine = engine;
    }

    @Override
    public final Object apply(Object input) {
        boolean success;
        switch (this.kind) {
            case 0:
                // engine.c.b receives the input before the null test, so a null input is still
                // passed to it.
                success = this.engine.c.b((ads_mobile_sdk.sz2) input) && input != null;
                if (!success) {
                    this.engine.d.b(ads_mobile_sdk.is0.EVENT_ID_DG_ENGINE_INIT_SKIP_INVALID_METADATA);
                    throw new ads_mobile_sdk.qn3(1);
                }
                return true;
            default:
                ads_mobile_sdk.ez2 snapshot = (ads_mobile_sdk.ez2) input;
                if (snapshot != null) {
                    File bundle = snapshot.b;
                    // Before API 34 the bundle file keeps its existing permissions.
                    if (Build.VERSION.SDK_INT >= 34) {
                        bundle.setReadOnly();
                    }
                    this.engine.d.a(ads_mobile_sdk.is0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new EngineLoadTask(this.engine, snapshot, (byte) 10));
                    success = true;
                    return success;
                }
                // Only a null snapshot reaches this line, because the non-null branch returns.
                throw new ads_mobile_sdk.qn3(3);
        }
    }
}
