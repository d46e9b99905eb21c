/* Blocking GET for the ads bootstrap, with a timeout in seconds; https only, or http to this machine. */
package unnamed

import java.net.HttpURLConnection
import java.net.URL

class AdsHttpClient(val timeoutSeconds: Int) {
    fun get(url: String, headers: Map<String, String>): HttpResponse {
        // The check throws IllegalStateException before any connection is opened.
        check(Urls.isValid(url)) { "HTTPS is required" }
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            // Seconds become milliseconds, so 10 gives 10000 ms each for connect and read.
            conn.connectTimeout = timeoutSeconds * 1000
            conn.readTimeout = timeoutSeconds * 1000
            conn.setRequestProperty("Accept", "application/json")
            // Caller headers are set after Accept, so a caller's Accept replaces it.
            for ((name, value) in headers) conn.setRequestProperty(name, value)
            val status = conn.responseCode
            // Non-2xx replies are read from the error stream; a null stream gives an empty body.
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            // The limit is checked on the decoded text after the whole body was read.
            require(body.length <= HttpTransport.MAX_BODY) { "Response is too large" }
            val replyHeaders = LinkedHashMap<String, String>()
            // The status line appears under a null key and is skipped; only the first value of
            // each header is kept.
            for ((name, values) in conn.headerFields) {
                if (name != null && !values.isNullOrEmpty()) replyHeaders[name] = values[0]
            }
            return HttpResponse(status, body, replyHeaders)
        } finally {
            conn.disconnect()
        }
    }
}
