/* No ad and no load. */
package unnamed

object SlotEmpty : SlotState
