package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.melvorix.appupdate.impl.R
import org.melvorix.appupdate.impl.data.UpdateFiles
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

// The permission dialogs answer by fragment results on the fragment manager they are shown in,
// under the keys the update screen listens to: open the settings, or ask for the permission again.
private const val OPEN_SETTINGS_KEY = "PERMISSION_DIALOG"
private const val REQUEST_AGAIN_KEY = "PERMISSION_REQUEST_DIALOG"

/** Installing from this app is not allowed yet: the user is sent to the setting that allows it. */
fun showInstallPermissionDialog(fragment: Fragment, fragmentManager: FragmentManager) {
    BaseActionDialog.show(
        title = fragment.getString(R.string.app_update_install_permission_title),
        message = fragment.getString(R.string.app_update_install_permission_message),
        fragmentManager = fragmentManager,
        requestKey = OPEN_SETTINGS_KEY,
        positiveText = fragment.getString(R.string.app_update_open_settings),
        negativeText = fragment.getString(R.string.app_update_cancel),
    )
}

/** The storage permission was refused once: why it is needed, and the request again. */
fun showPermissionRationaleDialog(fragment: Fragment, fragmentManager: FragmentManager) {
    BaseActionDialog.show(
        title = fragment.getString(R.string.app_update_storage_permission_title),
        message = fragment.getString(R.string.app_update_storage_permission_rationale),
        fragmentManager = fragmentManager,
        requestKey = REQUEST_AGAIN_KEY,
        positiveText = fragment.getString(R.string.app_update_allow),
        negativeText = fragment.getString(R.string.app_update_cancel),
    )
}

/** The storage permission can no longer be requested: it is granted in the app's settings. */
fun showPermissionDeniedDialog(fragment: Fragment, fragmentManager: FragmentManager) {
    BaseActionDialog.show(
        title = fragment.getString(R.string.app_update_storage_permission_title),
        message = fragment.getString(R.string.app_update_storage_permission_denied),
        fragmentManager = fragmentManager,
        requestKey = OPEN_SETTINGS_KEY,
        positiveText = fragment.getString(R.string.app_update_open_settings),
        negativeText = fragment.getString(R.string.app_update_cancel),
    )
}

/** The downloaded [version] was not installed: its changes, and the installer again. */
fun showInstallUpdateDialog(context: Context, version: Int, changelog: String) {
    AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.app_update_install_title, version))
        .setMessage(changelog.ifEmpty { context.getString(R.string.app_update_install_message) })
        .setPositiveButton(R.string.app_update_install) { _, _ ->
            AndroidUtilities.openFile(context, UpdateFiles.apkFile(context, version).path)
        }
        .setNegativeButton(R.string.app_update_cancel, null)
        .show()
}
