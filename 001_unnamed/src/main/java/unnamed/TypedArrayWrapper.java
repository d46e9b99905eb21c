/* Styled attributes of a view, with color state lists resolved through AppCompat. */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

public final class TypedArrayWrapper {
    public final Context context;
    public final TypedArray array;

    private TypedArrayWrapper(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    /**
     * The two defaults come first here but are passed after attrs and styleable. The caller owns
     * the returned array and must call recycle when done.
     */
    public static TypedArrayWrapper obtain(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] styleable) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes));
    }

    public ColorStateList getColorStateList(int index) {
        // A value that refers to a resource is loaded through AppCompatResources first. A plain
        // color value, a zero id or a null result falls through to the platform lookup below.
        if (this.array.hasValue(index)) {
            int resourceId = this.array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(this.context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return this.array.getColorStateList(index);
    }

    public void recycle() {
        // Hands the array back to the system, so the wrapper must not be read after this call.
        this.array.recycle();
    }
}
