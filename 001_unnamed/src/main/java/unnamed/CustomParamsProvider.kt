/* Custom targeting parameters added to the bootstrap request. */
package unnamed

class CustomParamsProvider(val params: Map<String, String>)
