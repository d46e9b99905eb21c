/* What the bootstrap request tells the ad server about the app and device. */
package unnamed

import android.content.Context
import android.os.Build
import java.util.Locale

class DeviceInfoProvider(context: Context) {
    val packageName: String = context.packageName
    val versionCode: Long
    val versionName: String

    init {
        // runCatching turns a failed package lookup into null. The two fields then fall back to 0
        // and an empty string, so the constructor does not throw.
        val info = runCatching { context.packageManager.getPackageInfo(packageName, 0) }.getOrNull()
        // From API 28 the long version code is used. Older releases widen the int versionCode
        // instead.
        versionCode = info?.let { if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong() } ?: 0L
        versionName = info?.versionName ?: ""
    }

    /**
     * linkedMapOf keeps this key order when the map is iterated. sdkInt and the locale are read on
     * every call, so a locale change shows up on the next call.
     */
    fun queryParams(): Map<String, String> = linkedMapOf(
        "packageName" to packageName,
        "versionCode" to versionCode.toString(),
        "versionName" to versionName,
        "sdkInt" to Build.VERSION.SDK_INT.toString(),
        "locale" to Locale.getDefault().toLanguageTag(),
    )
}
