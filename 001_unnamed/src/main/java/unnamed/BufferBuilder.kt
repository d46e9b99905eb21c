/* One shared image download: the downloading caller completes or fails it, other callers await it. */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred

class BufferBuilder {
    val result = CompletableDeferred<Bitmap?>()

    suspend fun await(): Bitmap? = result.await()

    fun complete(bitmap: Bitmap?) {
        result.complete(bitmap)
    }

    fun fail(error: Throwable) {
        result.completeExceptionally(error)
    }
}
