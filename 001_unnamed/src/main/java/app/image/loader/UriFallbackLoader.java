/*
 * Loads a content Uri on API 29 and newer by wrapping it in a FallbackFetcher. The fetcher is
 * given both delegate loaders, the requested size, the options and the target data class.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import d5.u_2;
import d5.v_2;

import fb.t_2;

import x4.i_2;

public final class UriFallbackLoader implements v_2 {

    public final Context context;
    public final v_2 fileLoader;
    public final Class dataClass;
    public final v_2 uriLoader;

    public UriFallbackLoader(
            Context context, v_2 uriLoader, v_2 fileLoader, Class dataClass) {
        // Keeps the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.uriLoader = uriLoader;
        this.fileLoader = fileLoader;
        this.dataClass = dataClass;
    }

    // Only handled on API 29 and newer
    @Override
    public final boolean a(Object o) {
        Uri uri = (Uri) o;
        // Besides the API level, t_2.r must accept the uri.
        return Build.VERSION.SDK_INT >= 29 && t_2.r(uri);
    }

    @Override
    public final u_2 b(Object o, int width, int height, i_2 options) {
        Uri uri = (Uri) o;
        Object shared = FallbackFetcher.SHARED;
        // The cache key is an s5.b that wraps the uri, while the fetcher does the actual loading.
        return new u_2(
            new s5.b(uri),
            new FallbackFetcher(
                   this.context,
                   this.uriLoader,
                   this.fileLoader,
                   uri,
                   width,
                   height,
                   options,
                   this.dataClass));
    }
}
