/*
 * Serves as one shared click listener whose msgType, fixed at construction, picks the target: each
 * value casts obj to a different type and runs one action, such as finishing an activity, hiding a
 * view, clearing a text field or toggling password visibility. Any msgType outside 0 to 6 treats
 * obj as a RestrictedAppsAdapter and v as a checkbox, so a mismatched type and object fails with a
 * ClassCastException.
 */
package app.evdetec.free.ui.activities

import android.text.method.PasswordTransformationMethod
import android.view.View
import r3.RestrictedAppsAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import config.AppConfig
import textfield.ClearTextIconHandler
import textfield.DropdownIconHandler
import textfield.PasswordToggleHandler

class ClickListener(
    val msgType: Int,
    val obj: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (msgType) {
            0 -> {
                (obj as RestrictedAppsActivity).finish()
            }
            1 -> {
                (obj as View).visibility = View.GONE
            }
            2 -> {
                (obj as SimpleWebActivity).finish()
            }
            3 -> {
                (obj as com.google.android.material.datepicker.m).M()
            }
            4 -> {
                val handler = obj as ClearTextIconHandler
                val editText = handler.editText
                if (editText != null) {
                    editText.text?.clear()
                    handler.refreshClearIcon()
                }
            }
            5 -> {
                (obj as DropdownIconHandler).toggleDropdown()
            }
            6 -> {
                val handler = obj as PasswordToggleHandler
                val editText = handler.editText
                if (editText != null) {
                    // The cursor position is read before the transformation method is swapped and
                    // restored afterwards, so toggling visibility keeps the caret in place; a
                    // value of -1 (no selection) is not restored.
                    val selectionEnd = editText.selectionEnd
                    // Đảo giữa hiện và ẩn mật khẩu, giữ nguyên vị trí con trỏ
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    handler.refreshToggleIcon()
                }
            }
            else -> {
                val restrictedApps = (obj as RestrictedAppsAdapter).restrictedApps
                val checked = (v as MaterialCheckBox).isChecked
                val tag = v.tag as String
                // A checked box removes its tag from restrictedApps and an unchecked box adds it,
                // so the collection holds the unchecked entries; the whole collection is saved
                // after every click.
                if (checked) {
                    restrictedApps.remove(tag)
                } else {
                    restrictedApps.add(tag)
                }
                AppConfig.saveRestrictedApps(restrictedApps)
            }
        }
    }
}
