/* Ad size of a placement, in dp. */
package unnamed

data class DimensionConfig(val widthDp: Int, val heightDp: Int)
