/*
 * Model loader for Uri models. a() accepts only the file, content and android.resource schemes.
 * b() pairs a key built from the Uri with a fetcher picked by the factory's type tag, and every
 * fetcher receives the factory's ContentResolver and flag along with the Uri.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ContentUriModelLoader implements kg2 {
    /**
     * Lookup is an exact string match, so a Uri with no scheme (getScheme returns null) is
     * rejected.
     */
    public static final Set ALLOWED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"file", "content", "android.resource"})));
    public final r64 uriFactory;

    public ContentUriModelLoader(r64 factory) {
        this.uriFactory = factory;
    }

    @Override
    public final jg2 b(Object model, int i, int i2, OptionsHolder optionsHolder) {
        Uri uri = (Uri) model;
        eq2 key = new eq2(uri);
        r64 factory = this.uriFactory;
        t62 fetcher;
        // The factory's type tag selects which local-URI fetcher is built
        switch (factory.a) {
            // Tags 0 and 1 both build jp and differ only in the tag byte passed along. Any other
            // tag value builds qt3.
            case 0:
                {
                    ContentResolver resolver = factory.b;
                    boolean flag = factory.c;
                    fetcher = new jp(resolver, uri, flag, (byte) 0);
                    break;
                }
            case 1:
                {
                    ContentResolver resolver = factory.b;
                    boolean flag = factory.c;
                    fetcher = new jp(resolver, uri, flag, (byte) 1);
                    break;
                }
            default:
                {
                    Object e = qt3.e;
                    ContentResolver resolver = factory.b;
                    boolean flag = factory.c;
                    fetcher = new qt3(resolver, uri, flag);
                    break;
                }
        }
        return new jg2(key, fetcher);
    }

    @Override
    public final boolean a(Object model) {
        Uri uri = (Uri) model;
        return ALLOWED_SCHEMES.contains(uri.getScheme());
    }
}
