package sessions

import android.os.Build

/** Provides application information. */
internal data class ApplicationInfo(
    val appId: String,
    val deviceModel: String = Build.MODEL,
    val sessionSdkVersion: String = "3.0.3",
    val osVersion: String = Build.VERSION.RELEASE,
    val logEnvironment: LogEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD,
    val androidAppInfo: AndroidApplicationInfo,
)
