/*
 * Serializes an impression proof and its visibility metrics into a versioned JSON body. The body
 * is posted through the ad repository along with the repository's auth headers. The file also
 * offers helpers that run an activity task after casting it to the primary or secondary task type.
 */
package unnamed

import android.app.Activity
import org.json.JSONObject

class ImpressionProofSender(
    private val repo: AdRepository,
) {
    /**
     * Posts [proof] as a JSON body to the impression proof endpoint and returns the repository's result.
     */
    suspend fun send(proof: ImpressionProof): Any? {
        val path = Endpoints.resolve(proof.baseUrl, "token-impression-proof")
        val body = JSONObject().apply {
            // Every proof is sent with schemaVersion 1.
            put("schemaVersion", 1)
            put("proofId", proof.proofId)
            put("requestId", proof.requestId)
            put("creativeId", proof.creativeId)
            put("proofToken", proof.proofToken)
            put("deviceNonce", proof.deviceNonce)
            put("sessionNonce", proof.sessionNonce)
            put("visibleAreaBasisPoints", proof.metrics.visibleAreaBasisPoints)
            put("visibleDurationMillis", proof.metrics.visibleDurationMillis)
            put("foregroundDurationMillis", proof.metrics.foregroundDurationMillis)
            put("presentationStartedAtEpochMillis", proof.metrics.presentationStartedAtEpochMillis)
            put("qualifiedAtEpochMillis", proof.metrics.qualifiedAtEpochMillis)
        }.toString()
        // The Long timeout is clamped into Int range with a minimum of 1, so 0 becomes 1 and
        // 5000000000 becomes 2147483647.
        return repo.sendRequest(
            HttpRequest(
                path = path,
                body = body,
                headers = repo.authHeaders(),
                timeoutSeconds = proof.timeoutSeconds.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt()
            )
        )
    }
}

/**
 * A task of the other type fails the cast with ClassCastException.
 */
suspend fun runPrimaryTask(task: ActivityTask, activity: Activity): Any? =
    (task as PrimaryActivityTask).run(activity)

suspend fun runSecondaryTask(task: ActivityTask, activity: Activity): Any? =
    (task as SecondaryActivityTask).run(activity)
