package testsection

import android.content.Context
import appupdate.AppUpdateDomainFactory
import io.reactivex.Single

/**
 * What the test section shows of the build and asks of the backend. No password opens the section
 * in this build (the settings refuse every one), so it is never enabled.
 */
class TestSectionProvider(
    private val context: Context,
    private val appUpdateDomainFactory: AppUpdateDomainFactory,
) {

    /** The build under test, by its version name. */
    fun getSectionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    fun isEnabled(): Boolean = false

    /**
     * The backend's newest build when it is newer than this one ([force] asks again rather than
     * take the start's answer); an empty result with code 0 when there is none. This build has no
     * maintenance state, so [exitIfMaintenance] changes nothing.
     */
    fun checkVersion(force: Boolean, @Suppress("UNUSED_PARAMETER") exitIfMaintenance: Boolean): Single<VersionCheck> =
        appUpdateDomainFactory.checkAppUpdate(force)
            .map { VersionCheck(it.changelog, it.forceUpdate, it.versionCode) }
            .defaultIfEmpty(VersionCheck("", false, 0))
            .toSingle()
}

class VersionCheck(val text: String, val isForced: Boolean, val code: Int)
