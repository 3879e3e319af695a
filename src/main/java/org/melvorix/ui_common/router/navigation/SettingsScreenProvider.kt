package org.melvorix.ui_common.router.navigation

import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanOptions

/** Opens the settings part's screens from parts that do not know them. */
interface SettingsScreenProvider {

    /** Starts the QR scanner; its result comes back through [launcher]. */
    fun openQrScanner(launcher: ActivityResultLauncher<ScanOptions>)
}
