package app.evdetec.free.ui.activities

import android.graphics.drawable.Drawable
import image.ImageTarget
import servers.ServerHolder

// =====================================================
// Target dùng chung để gắn Drawable đã tải vào bên trái các TextView
// =====================================================
class DrawableLoadTarget(
    // 0: NewSchoolActivity
    // 1: RewardAdActivity
    // còn lại: ServerHolder
    val msgType: Int,
    // Đối tượng chứa các view cần cập nhật
    val objectData: Any
) : ImageTarget() {

    /**
     * A null drawable removes the left icon. msgType must match the objectData type, or the cast
     * throws.
     */
    override fun onResourceReady(obj: Any?) {
        val res = obj as Drawable?
        when (msgType) {
            0 -> setupIconMenu(res)
            1 -> {
                // Cập nhật Drawable vào ô server ở bên trái
                val view = (objectData as RewardAdActivity).server
                // Index 2 is the right drawable. Keeping it means only the left icon is replaced,
                // while the top and bottom are cleared.
                view.setCompoundDrawablesWithIntrinsicBounds(
                    res, null, view.compoundDrawables[2], null
                )
            }
            else -> {
                // Cập nhật Drawable vào ServerHolder tương ứng
                (objectData as ServerHolder).serverText
                    .setCompoundDrawablesWithIntrinsicBounds(res, null, null, null)
            }
        }
    }

    /**
     * Nothing is reset here, so the last drawable stays on the views.
     */
    override fun onLoadCleared(errorDrawable: Drawable?) {
    }

    // =====================================================
    // Cập nhật tất cả vị trí icon trong Activity cho đồng bộ
    // =====================================================
    private fun setupIconMenu(res: Drawable?) {
        // All three views get the same left icon and keep their own right icon.
        val activity = objectData as NewSchoolActivity
        activity.changeServerButton.setCompoundDrawablesWithIntrinsicBounds(
            res, null, activity.changeServerButton.compoundDrawables[2], null
        )
        activity.statusText.setCompoundDrawablesWithIntrinsicBounds(
            res, null, activity.statusText.compoundDrawables[2], null
        )
        activity.secondServerText.setCompoundDrawablesWithIntrinsicBounds(
            res, null, activity.secondServerText.compoundDrawables[2], null
        )
    }
}
