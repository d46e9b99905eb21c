/* Sort key of an app in the restricted-apps list (kind 2): its lower-cased label. */
package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.function.Function;

public final class LabelKeyExtractor implements Function<Object, String> {
    public final AllowedAppsAdapter adapter;
    public final byte kind;

    public LabelKeyExtractor(AllowedAppsAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final String apply(Object item) {
        String packageName = ((ApplicationInfo) item).packageName;
        return (String) adapter.labelCache.getOrDefault(packageName, packageName);
    }
}
