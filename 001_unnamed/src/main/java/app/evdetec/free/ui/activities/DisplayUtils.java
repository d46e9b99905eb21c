/*
 * Static helpers that each apply one platform setting: short-edge display-cutout layout for a
 * window, the minimum music-stream volume, or the allocator or memory policy of an ImageDecoder.
 * Each uses an API added in Android 9 (API 28), so callers must check the SDK level first.
 */
package app.evdetec.free.ui.activities;

import android.graphics.ImageDecoder;
import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayUtils {
    public static void enableCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setSharedMemoryAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SHARED_MEMORY);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static void toImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
