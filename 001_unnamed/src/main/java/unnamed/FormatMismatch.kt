/* The placement has another format. */
package unnamed

object FormatMismatch : BlockReason()
