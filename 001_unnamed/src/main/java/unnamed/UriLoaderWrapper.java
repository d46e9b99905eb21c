/*
 * Turns a String path or a URL into the model another DataLoader takes, depending on type: 0 for
 * strings, any other value for URLs. canHandle accepts every input of either kind.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class UriLoaderWrapper implements DataLoader {
    public final DataLoader loader;

    public final byte type;

    public UriLoaderWrapper(DataLoader loader, byte kind) {
        super();
        this.type = kind;

        this.loader = loader;
    }

    @Override
    public boolean canHandle(Object obj) {
        switch (type) {
            case 0:
                String str = (String) obj;

                return true;
            default:
                URL model = (URL) obj;

                return true;
        }
    }

    @Override
    public LoadRequest buildLoadData(Object obj, int i, int i2, OptionsHolder options) {
        Uri uri;
        byte kind = type;
        DataLoader baseLoader = loader;

        switch (kind) {
            case 0:
                String str = (String) obj;
                if (TextUtils.isEmpty(str)) {
                    uri = null;
                } else if (str.charAt(0) == '/') {
                    uri = Uri.fromFile(new File(str));
                } else {
                    Uri uri2 = Uri.parse(str);
                    uri = uri2.getScheme() == null ? Uri.fromFile(new File(str)) : uri2;
                }
                // Returns null unless the wrapped loader accepts the resulting Uri.
                return uri == null || !baseLoader.canHandle(uri) ? null : baseLoader.buildLoadData(uri, i, i2, options);
            default:
                URL model = (URL) obj;

                // URLs are wrapped in UrlModel and always delegated, with no canHandle check.
                return baseLoader.buildLoadData(new UrlModel(model), i, i2, options);
        }
    }
}
