/*
 * Shows an action dialog by copying a DialogFields' title, description, request key and both
 * button texts into BaseActionDialog.show; the manager itself holds no state.
 */
package dialogs

import androidx.fragment.app.FragmentManager
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.uikit.components.dialog.DialogFields

class ActionDialogManager {

    fun showDialog(fields: DialogFields, fragmentManager: FragmentManager) {
        BaseActionDialog.show(
            title = fields.title,
            message = fields.description,
            fragmentManager = fragmentManager,
            requestKey = fields.requestKey,
            positiveText = fields.positiveButtonText,
            negativeText = fields.negativeButtonText,
        )
    }
}
