/*
 * Deferred factory whose result is chosen by switchId. Value 0 opens private SharedPreferences
 * named by arg, which must be a String. Any other value builds a data store file from arg's a
 * field, with arg cast to z81, plus ".preferences_pb".
 */
package app.prefs

import actions.VoidAction
import android.content.Context
import com.google.android.gms.internal.ads.z81
import kotlin.jvm.internal.Lambda
import util.ResultUtils

class PrefsProvider(val context: Context, val arg: Any, val switchId: Int) : Lambda<Any>(0),
    VoidAction {
    override fun invoke(): Any = when (switchId) {
        0 -> context.getSharedPreferences((arg as String), Context.MODE_PRIVATE)
        else -> ResultUtils.dataStoreFile(context, (arg as z81).a.plus(".preferences_pb"))
    }
}
