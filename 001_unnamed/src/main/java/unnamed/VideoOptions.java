/*
 * Holds three video flags, each with a JSON name, and gives value equality, hashing and a readable
 * string over them; the no-argument constructor starts muted with both requests off.
 */
package unnamed;

public final class VideoOptions {
    @JsonName("startMuted")
    public boolean startMuted;
    @JsonName("clickToExpandRequested")
    public boolean clickToExpandRequested;
    @JsonName("customControlsRequested")
    public boolean customControlsRequested;

    public VideoOptions() {
        // Defaults: startMuted true, clickToExpandRequested false, customControlsRequested false.
        this(true, false, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoOptions)) {
            return false;
        }
        VideoOptions videoOptions = (VideoOptions) obj;
        if (this.startMuted != videoOptions.startMuted) {
            return false;
        }
        if (this.clickToExpandRequested != videoOptions.clickToExpandRequested) {
            return false;
        }
        // All three flags must match; a difference in any one returns false.
        return this.customControlsRequested == videoOptions.customControlsRequested;
    }

    @Override
    public final int hashCode() {
        boolean z = this.startMuted;
        int i = 1;
        if (z) {
            z = true;
        }
        // Each flag counts as 1 or 0 in the hash (s*31 + c)*31 + cc.
        int i2 = (z ? 1 : 0) * 31;
        boolean z2 = this.clickToExpandRequested;
        if (z2) {
            z2 = true;
        }
        // For the defaults (true, false, false): (1*31 + 0)*31 = 961.
        int i3 = (i2 + (z2 ? 1 : 0)) * 31;
        boolean z3 = this.customControlsRequested;
        if (!z3) {
            i = z3 ? 1 : 0;
        }
        // The last flag adds 1 when set, so true, false, true hashes to 962; values range from 0
        // to 993.
        return i3 + i;
    }

    @Override
    public final String toString() {
        boolean z = this.startMuted;
        boolean z2 = this.clickToExpandRequested;
        boolean z3 = this.customControlsRequested;
        // The printed label reads VideoOptionsSignal, not the class name, so logs show that
        // prefix.
        StringBuilder sb = new StringBuilder("VideoOptionsSignal(startMuted=");
        sb.append(z);
        sb.append(", clickToExpandRequested=");
        sb.append(z2);
        sb.append(", customControlsRequested=");
        return LongMessages.appendLast(sb, z3, ")");
    }

    public VideoOptions(boolean z, boolean z2, boolean z3) {
        this.startMuted = z;
        this.clickToExpandRequested = z2;
        this.customControlsRequested = z3;
    }
}
