/*
 * Parcelable saved state that carries a side sheet's h value across recreation on top of the base
 * state. writeToParcel must write in the order the Parcel constructor reads: base fields first,
 * then the int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR;
    public final int sheetState;

    static {
        CREATOR = new ParcelableCreator((byte) 9);
    }

    public SideSheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.sheetState = parcel.readInt();
    }

    public SideSheetSavedState(SideSheetBehavior sheetBehavior) {
        super(AbsSavedState.EMPTY_STATE);
        this.sheetState = sheetBehavior.h;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.sheetState);
    }
}
