/*
 * Installs the secondary dex files of the APK on VMs without native multidex support, through
 * androidx MultiDex. vmHasMultidex is true on ART and other VMs from version 2.1.
 */
package unnamed;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;

public final class MultiDexHelper {
    public static final HashSet<File> installedApks = new HashSet<>();
    public static final boolean vmHasMultidex = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexHelper() {
    }

    static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Installs once per APK; dataDir is where MultiDex keeps the extracted files. */
    public static void install(Context context, File sourceApk, File dataDir) {
        synchronized (installedApks) {
            if (installedApks.contains(sourceApk)) {
                return;
            }
            installedApks.add(sourceApk);
        }
        MultiDex.install(context);
    }
}
