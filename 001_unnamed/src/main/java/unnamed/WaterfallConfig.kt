/* Provider order of the waterfall and the failure kinds that move a load on to the next provider. */
package unnamed

data class WaterfallConfig(
    val providerOrder: List<AdProvider>,
    val fallbackEnabled: Boolean,
    val fallbackOn: Set<FailureCategory>,
)
