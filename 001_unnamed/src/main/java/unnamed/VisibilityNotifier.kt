/*
 * Reports every entry of the inherited map b through f34.a, but only when lv.h and lv.j are set
 * and both lv.g and lv.i match the size of lv.d; it always returns Unit.
 */
package unnamed

import ads_mobile_sdk.b3
import ads_mobile_sdk.f34
import ads_mobile_sdk.hs0
import ads_mobile_sdk.k84
import ads_mobile_sdk.yj3
import android.graphics.Rect

class VisibilityNotifier(
    ingoreRest: xh0,
    ingoreLoadSuccess: Map<*, *>,
    ingoreLoad: yj3
) : hs0(
    ingoreRest,
    ingoreLoadSuccess,
    ingoreLoad
), ky4 {
    override suspend fun a(lv: k84): Any? {

        val bounds: Rect = lv.d
        val secondRect: Rect = lv.i
        val firstRect: Rect = lv.g
        val width: Int = bounds.width()
        val height: Int = lv.d.height()

        // Only width and height are compared, so an offset rectangle of equal size still counts.
        val firstFull = lv.h && firstRect.height() == height && firstRect.width() == width
        val secondFull = lv.j && secondRect.height() == height && secondRect.width() == width

        if (firstFull && secondFull) {
            for ((key, value) in b as Map<*, *>) {
                f34.a(
                    a,
                    null,
                    b3(key as String, value as kp4, null, 8.toByte()),
                    3
                )
            }
        }
        return Unit
    }
}
