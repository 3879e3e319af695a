package settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object CameraLauncher {

    /**
     * A permission the user refused for good can only be granted in the app's system settings;
     * the activity hears back under [requestCode] to ask again.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }
}
