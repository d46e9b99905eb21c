/*
 * Builds load data for a URL model. When parent holds a cache, equal URLs are collapsed to one
 * cached instance, and the fetcher gets a timeout read from the options.
 */
package app.image.loader;

import com.google.android.gms.internal.ads.p8_2;

import d5.k_2;
import d5.s_2;
import d5.t_2;
import d5.u_2;
import d5.v_2;

import java.util.ArrayDeque;

import s2.i_2;

import x4.h_2;

public final class TimeoutUrlLoader implements v_2 {

    /**
     * The option defaults to 2500 when the options do not set it.
     */
    public static final h_2 TIMEOUT =
            h_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final i_2 parent;

    public TimeoutUrlLoader(i_2 parent) {
        this.parent = parent;
    }

    @Override
    public final u_2 b(Object o, int width, int height, x4.i_2 options) {
        k_2 glideUrl = (k_2) o;
        i_2 cacheHolder = this.parent;
        // Reuse an equal cached URL when a cache is present, otherwise remember this one
        if (cacheHolder != null) {
            // The lookup key comes from t_2.a and is offered back to the shared t_2.b queue under
            // its lock after the lookup.
            p8_2 loader = (s_2) cacheHolder.b_3;
            t_2 key = t_2.a(glideUrl);
            Object cached = loader.b(key);
            ArrayDeque arrayDeque = t_2.b;
            synchronized (arrayDeque) {
                arrayDeque.offer(key);
            }
            k_2 glideUrl2 = (k_2) cached;
            // On a miss, this URL is stored under a new key, so later equal URLs reuse it.
            if (glideUrl2 == null) {
                loader.e(t_2.a(glideUrl), glideUrl);
            } else {
                glideUrl = glideUrl2;
            }
        }
        return new u_2(
                glideUrl,
                new com.bumptech.glide.load.data.k_2(
                        glideUrl, ((Integer) options.c(TIMEOUT)).intValue()));
    }

    @Override
    public final boolean a(Object obj) {
        return true;
    }
}
