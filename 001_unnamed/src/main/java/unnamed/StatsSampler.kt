/*
 * Loops while fu3.p accepts the scope, advancing two accumulators each frame by the highRatio
 * value scaled by elapsed time, and sets authStateFlow to true when rateB[0] runs slow too often.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class StatsSampler(
    val _provider: Boolean,
    val isWifi: Float,
    val query: Boolean,
    val isLowBandwidth: Boolean,
    val isLowLatency: Boolean,
    val anchor: dv2,
    val isConnected: dv2,
    val rateB: LongArray,
    val rateA: wj2,
    val highRatio: wj2,
    val authStateFlow: wj2
) : suspend (xh0) -> Unit {

    override suspend fun invoke(scope: xh0) {
        // isWifi divides the step below, so zero or negative values are rejected here.
        if (!_provider || isWifi <= 0.0f || !(rateA.value as Boolean)) {
            return
        }
        val tracker = FrameDeltaTracker()
        var frameCount = 0
        var slowCount = 0
        while (fu3.p(scope)) {
            val frameTimeNanos = (k65.l(coroutineContext).c { it } as Number).toLong()
            val lowPower = query
            // Maximum frame gap in nanoseconds: about 30 fps when fast updates are wanted, else 20 fps.
            val delta = tracker.next(frameTimeNanos, if (!lowPower && (isLowBandwidth || isLowLatency)) 33333333L else 50000000L)
            if (delta != null) {
                // For example, a delta of 500 with isWifi 2.0 gives 500 / 1000 / 2 = 0.25.
                val step = delta / 1000.0 / isWifi
                val h = anchor.h()
                anchor.i(h + ((highRatio.value as ts3).value as Number).toDouble() * step)
                val h1 = isConnected.h()
                isConnected.i(((highRatio.value as ts3).value as Number).toDouble() * step * 0.18 + h1)
                if (!lowPower) {
                    frameCount++
                    if (rateB[0] > 4000000L) {
                        slowCount++
                    }
                    // Every 120 counted frames, more than 30 slow ones sets the flag, and both
                    // counters reset either way; low-power passes are never counted.
                    if (frameCount >= 120) {
                        if (slowCount > 30) {
                            authStateFlow.value = true
                        }
                        frameCount = 0
                        slowCount = 0
                    }
                }
            }
        }
    }
}
