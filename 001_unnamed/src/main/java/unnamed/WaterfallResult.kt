/* Outcome of one run through the provider waterfall. */
package unnamed

sealed interface WaterfallResult
