/* A cloud-messaging request as it is parceled: i is the calling app's version code. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class o63 implements Parcelable {
    public int i;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.i);
    }
}
