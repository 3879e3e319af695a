package appupdate

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import io.reactivex.Maybe
import org.melvorix.appupdate.impl.data.AppUpdateRepository
import org.melvorix.appupdate.impl.domain.AppUpdateInfo

/**
 * The update check of the app's start and of the settings screen: the backend names the newest
 * build, and it is offered only when it is newer than the installed one.
 */
class AppUpdateDomainFactory(
    private val context: Context,
    private val repository: AppUpdateRepository,
) {

    /**
     * A build installed by a store is updated by that store; the self-update (download and install
     * outside the store) is for builds installed otherwise.
     */
    fun isUpdateCheckDisabled(): Boolean = installerPackage() in STORE_INSTALLERS

    /**
     * Emits the update when the backend offers a newer version code than the installed one, and
     * completes empty otherwise. The start-up check reuses an answer this process already got; a
     * check the user asked for ([isManual]) always asks the backend again.
     */
    fun checkAppUpdate(isManual: Boolean): Maybe<AppUpdateInfo> {
        val cached = repository.lastUpdate
        val latest = if (!isManual && cached != null) Maybe.just(cached) else repository.getLatestVersion().toMaybe()
        return latest.filter { it.versionCode > installedVersionCode() }
    }

    private fun installedVersionCode(): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** Null when no installer is known, as for a build installed over adb. */
    @Suppress("DEPRECATION")
    private fun installerPackage(): String? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private companion object {
        val STORE_INSTALLERS = setOf("com.android.vending", "com.huawei.appmarket")
    }
}
