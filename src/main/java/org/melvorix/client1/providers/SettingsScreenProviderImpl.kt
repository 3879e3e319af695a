package org.melvorix.client1.providers

import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanOptions
import org.melvorix.ui_common.router.navigation.SettingsScreenProvider

class SettingsScreenProviderImpl : SettingsScreenProvider {

    override fun openQrScanner(launcher: ActivityResultLauncher<ScanOptions>) {
        launcher.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE).setBeepEnabled(false))
    }
}
