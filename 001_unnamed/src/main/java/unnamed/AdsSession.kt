/* Ads state of the running app session: the task that retries a failed bootstrap. */
package unnamed

class AdsSession {
    @Volatile
    var retryBootstrap: BootstrapRetryTask? = null
}
