/*
 * Pairs a callback target with a kind flag: the activity constructor sets isCountry true and
 * msgType 0, and the service-callback constructor sets isCountry false and msgType 1.
 */
package app.evdetec.free.ui.activities

import service.ServiceCallback
import java.util.concurrent.CopyOnWriteArrayList

class CallbackHolder(var isCountry: Boolean) {
    var msgType: Int = 0
    var callbackId: Any? = null
    var result: kotlin.jvm.internal.i_2? = null
    val listeners = CopyOnWriteArrayList<Any>()

    constructor(activity: NewSchoolActivity) : this(true) {
        msgType = 0
        callbackId = activity
    }

    constructor(callback: ServiceCallback) : this(false) {
        msgType = 1
        callbackId = callback
    }
}
