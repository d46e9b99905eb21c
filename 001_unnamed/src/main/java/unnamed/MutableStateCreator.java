/* Restores a mutable state from a parcel (tag 0): its value, then its policy (0 structural, 1 identity, 2 never equal). */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableStateCreator implements Parcelable.ClassLoaderCreator<ParcelableMutableState> {
    public final byte tag;

    public MutableStateCreator(byte tag) {
        this.tag = tag;
    }

    @Override
    public ParcelableMutableState createFromParcel(Parcel source, ClassLoader loader) {
        // A null loader falls back to this class's loader.
        Object value = source.readValue(loader != null ? loader : MutableStateCreator.class.getClassLoader());
        // The policy int follows the value in the parcel, so these reads must stay in this order.
        int policy = source.readInt();
        // Any code other than 0 or 1, such as 2 or an unknown 7, gives the never-equal policy.
        MutationPolicy mutationPolicy = policy == 0 ? SingletonHolder.structuralEqualityPolicy
                : policy == 1 ? SingletonRegistry.referentialEqualityPolicy
                : SingletonHolder.neverEqualPolicy;
        return new ParcelableMutableState(value, mutationPolicy);
    }

    @Override
    public ParcelableMutableState createFromParcel(Parcel source) {
        // Delegates with a null loader, so this class's loader is used.
        return createFromParcel(source, null);
    }

    @Override
    public ParcelableMutableState[] newArray(int size) {
        return new ParcelableMutableState[size];
    }
}
