/*
 * Disk cache of animations downloaded from a URL: a download is written to a temp file named
 * after the URL and its format, and renamed to the final name once it parsed.
 */
package unnamed;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AnimationCache {
    public final File dir;

    public AnimationCache(File dir) {
        this.dir = dir;
    }

    public final File cacheDir() {
        if (!dir.isDirectory()) dir.mkdirs();
        return dir;
    }

    /** lottie_cache_ plus the URL with non-word characters replaced, then the format's extension (.temp added for a temp file). */
    public static String cacheFileName(String url, FileExtension extension, boolean temp) {
        String name = "lottie_cache_" + url.replaceAll("\\W+", "");
        return name + (temp ? extension.tempExtension() : extension.extension);
    }

    public final File writeTempFile(String url, InputStream input, FileExtension extension) throws IOException {
        File file = new File(cacheDir(), cacheFileName(url, extension, true));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            input.close();
        }
        return file;
    }
}
