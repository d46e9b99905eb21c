/* Where the in-house ad server is: under the app's API domain (the setting that points the app at its backend). */
package unnamed

object AdServerSettings {
    @JvmStatic
    fun bootstrapUrl(): String = Urls.join(AesDecryptor.buildDomain(), "ads")
}
