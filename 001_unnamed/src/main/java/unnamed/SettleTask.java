/* Keeps a bottom sheet settling toward a state, one animation frame at a time (TaskRunner case 3). */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SettleTask {
    public final BottomSheetBehavior sheet;
    public final View sheetView;
    public final SettleHelper helper;
    public int state;
    /** True while a frame is posted, so only one is queued. */
    public boolean running;
    private final TaskRunner step = new TaskRunner(this, (byte) 3);

    public SettleTask(BottomSheetBehavior sheet, View sheetView, SettleHelper helper) {
        this.sheet = sheet;
        this.sheetView = sheetView;
        this.helper = helper;
    }

    /** Records the target state and posts the next settle step unless one is queued. */
    public void settle(int targetState) {
        this.state = targetState;
        if (!running) {
            running = true;
            sheetView.postOnAnimation(step);
        }
    }
}
