/* Receives events of the ads service. */
package unnamed

fun interface AdsEventSink {
    fun send(event: AdsServiceEvent)
}
