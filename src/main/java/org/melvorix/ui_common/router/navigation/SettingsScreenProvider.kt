package org.melvorix.ui_common.router.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Screen
import com.journeyapps.barcodescanner.ScanOptions

/** Opens the settings part's screens from parts that do not know them. */
interface SettingsScreenProvider {

    /** Starts the QR scanner; its result comes back through [launcher]. */
    fun openQrScanner(launcher: ActivityResultLauncher<ScanOptions>)

    fun openAuthenticatorMigrationDialog(fragmentManager: FragmentManager)

    /** Asks whether to log out; a yes logs the user out and starts the app anew. */
    fun showLogoutDialog(fragmentManager: FragmentManager, title: String, positiveButton: String, negativeButton: String)

    fun openProxySettings(context: Context)

    /** Tells the user that a row needs a login, with a button that runs [action]. */
    fun showAuthSnackBar(activity: Activity, title: String, @StringRes btnText: Int, action: () -> Unit, @ColorInt textColor: Int)

    /** The settings screen. */
    fun settingsScreen(): Screen

    // The screens below are not part of this program: each is null, and the caller stays where it is.
    fun settingsScreen(phone: String, type: Int): Screen? = null
    fun personalScreen(email: String): Screen? = null
    fun emailChange(phone: String): Screen? = null
    fun changePassword(): Screen? = null
    fun bindEmailScreen(): Screen? = null
    fun phoneBind(fromActivation: Boolean): Screen? = null
    fun phoneUnbind(): Screen? = null
    fun profileDetailsScreen(): Screen? = null
    fun phoneConfirmation(): Screen? = null
    fun emailActivation(): Screen? = null
    fun privacyScreen(): Screen? = null
    fun limitsScreen(): Screen? = null
    fun securityScreen(): Screen? = null
    fun phoneBindingScreen(): Screen? = null
    fun identificationScreen(): Screen? = null
    fun kzVerigramScreen(): Screen? = null
    fun bet22Screen(): Screen? = null
    fun uaScreen(): Screen? = null
    fun annulReportScreen(): Screen? = null
    fun financialSecurityScreen(): Screen? = null
    fun rewardSystemScreen(): Screen? = null

    /** The quick CUPIS identification, which is not part of this program either. */
    fun showSettingsDialog(fragmentManager: FragmentManager) = Unit

    /** The system's settings of this app. */
    fun openPlatformSettings(context: Context) {
        context.startActivity(
            android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", context.packageName, null))
        )
    }
}
