/* Options parceled after a cloud-messaging request: the limits d, the flags e and g, and the name f. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels request options as seven ints and a string in a fixed order: limits a, b, c, flag d, e,
 * f and g. Booleans travel as 1 or 0, and CREATOR reads them back in that same order.
 */
public final class ql implements Parcelable {
    public static final Parcelable.Creator<ql> CREATOR = new Parcelable.Creator<ql>() {
        @Override
        public ql createFromParcel(Parcel in) {
            // Reads must match the write order exactly, since one swapped read shifts every later
            // value.
            rb0 limits = new rb0(in.readInt(), in.readInt(), in.readInt(), in.readInt() != 0);
            ql options = new ql(limits, in.readInt() != 0, in.readString());
            // g is not a constructor argument, so it is set afterwards, matching its last place in
            // the parcel.
            options.g = in.readInt() != 0;
            return options;
        }

        @Override
        public ql[] newArray(int size) {
            return new ql[size];
        }
    };

    public final rb0 d;
    public final boolean e;
    public final String f;
    public boolean g;

    public ql(rb0 limits, boolean e, String f) {
        this.d = limits;
        this.e = e;
        this.f = f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.d.a);
        dest.writeInt(this.d.b);
        dest.writeInt(this.d.c);
        dest.writeInt(this.d.d ? 1 : 0);
        dest.writeInt(this.e ? 1 : 0);
        dest.writeString(this.f);
        dest.writeInt(this.g ? 1 : 0);
    }
}
