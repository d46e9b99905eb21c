/* Why a load was blocked, as reported in LoadBlockedEvent. */
package unnamed;

public enum BlockCause {
    LibraryClosed,
    AdsDisabled,
    PlacementMissing,
    PlacementDisabled,
    FormatMismatch,
    SessionCapReached,
    CooldownActive,
    ConfigChangedDuringLoad
}
