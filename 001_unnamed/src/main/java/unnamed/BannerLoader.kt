/*
 * Loads the connected-screen banner ("vpn_connected_banner" in AdManager2's catalog) into its
 * holder: the banner view replaces the holder's content once it loaded, unless the screen was
 * destroyed meanwhile. The view is kept per request so BannerListener can destroy it.
 */
package unnamed

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class BannerLoader(
    private val holder: FrameLayout,
    private val activity: Activity,
    private val owner: LifecycleOwner,
    private val request: BannerRequest,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entry = AdsSdk.config?.catalog?.entries?.get("vpn_connected_banner") ?: return
        val view = AdView(activity)
        view.setAdUnitId(entry.adUnitId)
        view.setAdSize(AdSize.BANNER)
        val loaded = suspendCancellableCoroutine { cont ->
            view.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    if (cont.isActive) cont.resume(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (cont.isActive) cont.resume(false)
                }
            })
            cont.invokeOnCancellation { view.destroy() }
            view.loadAd(AdRequest.Builder().build())
        }
        if (!loaded || owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            view.destroy()
            return
        }
        holder.removeAllViews()
        holder.addView(view)
        synchronized(views) { views.put(request, view)?.destroy() }
    }

    companion object {
        /** The banner shown for each request. */
        @JvmField
        val views = HashMap<BannerRequest, AdView>()
    }
}
