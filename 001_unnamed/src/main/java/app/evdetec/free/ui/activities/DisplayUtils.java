package app.evdetec.free.ui.activities;

import android.graphics.ImageDecoder;
import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayUtils {
    public static void enableCutoutMode(WindowManager.LayoutParams layoutParams) {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static int getMinVolume(AudioManager audioManager) {
        // 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
        imageDecoder.setAllocator(1);
    }

    public static void setSharedMemoryAllocator(ImageDecoder imageDecoder) {
        // 2 is ImageDecoder.ALLOCATOR_SHARED_MEMORY.
        imageDecoder.setAllocator(2);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        // 1 is ImageDecoder.MEMORY_POLICY_DEFAULT.
        imageDecoder.setMemorySizePolicy(1);
    }

    public static void toImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }
}
