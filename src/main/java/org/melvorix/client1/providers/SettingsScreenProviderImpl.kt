/*
 * Carries out the settings part's requests: screens, Wi-Fi settings, the QR scanner, a snackbar
 * and the logout question. Only logout spans more than one call. It registers a fragment result
 * listener on the given fragment manager, bound to the front activity's lifecycle, and then shows
 * the dialog. A result under the logout key runs [logout] and restarts at the starter screen.
 */
package org.melvorix.client1.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.snackbar.Snackbar
import com.journeyapps.barcodescanner.ScanOptions
import com.melvorix.settings.child.settings.fragments.SettingsChildFragment
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/**
 * The settings part's screens. [currentActivity] is the activity in front, which owns the logout
 * dialog's answer; [logout] ends the session.
 */
class SettingsScreenProviderImpl(
    private val currentActivity: () -> Activity?,
    private val logout: () -> Unit,
) : SettingsScreenProvider {

    override fun openQrScanner(launcher: ActivityResultLauncher<ScanOptions>) {
        // Scans QR codes only and does not beep on a hit. The scanned text returns through the
        // launcher's own callback.
        launcher.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setBeepEnabled(false))
    }

    /** The authenticator is not part of this program, and nothing asks for its migration. */
    override fun openAuthenticatorMigrationDialog(fragmentManager: FragmentManager) = Unit

    override fun showLogoutDialog(fragmentManager: FragmentManager, title: String, positiveButton: String, negativeButton: String) {
        // With no front activity, or one that is not a LifecycleOwner, neither the listener nor
        // the dialog is set up.
        val owner = currentActivity() as? LifecycleOwner ?: return
        // Registered before the dialog is shown, so the answer is not missed. Bound to the
        // activity's lifecycle, it is removed when that activity is destroyed, and registering
        // again under the key replaces it. The result bundle is not read.
        fragmentManager.setFragmentResultListener(LOGOUT_REQUEST_KEY, owner) { _, _ ->
            logout()
            // The activity is fetched again at answer time, since the front one may have changed.
            // NEW_TASK with CLEAR_TASK ends the task's activities and leaves the starter alone.
            currentActivity()?.let { activity ->
                activity.startActivity(
                    Intent(activity, StarterActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
        BaseActionDialog.show(
            title = title,
            message = "",
            fragmentManager = fragmentManager,
            requestKey = LOGOUT_REQUEST_KEY,
            positiveText = positiveButton,
            negativeText = negativeButton,
        )
    }

    override fun openProxySettings(context: Context) {
        // No NEW_TASK flag is added, so the context must be able to start activities on its own,
        // as an activity can.
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    override fun showAuthSnackBar(activity: Activity, title: String, btnText: Int, action: () -> Unit, textColor: Int) {
        // btnText is a string resource id. textColor is a colour value, not a resource id.
        Snackbar.make(activity.findViewById(android.R.id.content), title, Snackbar.LENGTH_LONG)
            .setAction(btnText) { action() }
            .setActionTextColor(textColor)
            .show()
    }

    override fun settingsScreen() = FragmentScreen { SettingsChildFragment.createInstance() }

    private companion object {
        const val LOGOUT_REQUEST_KEY = "SETTINGS_LOGOUT_REQUEST_KEY"
    }
}
