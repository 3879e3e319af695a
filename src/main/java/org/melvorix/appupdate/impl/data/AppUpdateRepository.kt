package org.melvorix.appupdate.impl.data

import io.reactivex.Single
import network.ServiceGenerator
import network.ServiceModuleProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.melvorix.appupdate.impl.domain.AppUpdateInfo

/**
 * Asks the backend for the newest build. The last answer is kept because the update screen, shown
 * after a check, reads the changelog of the build that check found; one instance is shared by the
 * app for that reason.
 */
class AppUpdateRepository(
    private val serviceGenerator: ServiceGenerator,
    private val serviceModule: ServiceModuleProvider,
) {

    @Volatile
    var lastUpdate: AppUpdateInfo? = null
        private set

    fun getLatestVersion(): Single<AppUpdateInfo> =
        serviceGenerator.getService(AppUpdateService::class)
            .getLatestVersion()
            .map { response ->
                AppUpdateInfo(
                    url = absoluteUrl(response.url.orEmpty()),
                    forceUpdate = response.forceUpdate ?: false,
                    versionCode = response.versionCode ?: 0,
                    changelog = response.changelog.orEmpty(),
                )
            }
            .doOnSuccess { lastUpdate = it }

    /** A relative download path is served by the API domain; an empty one stays empty (no update). */
    private fun absoluteUrl(url: String): String =
        if (url.isEmpty()) url else serviceModule.baseUrl.toHttpUrl().resolve(url)?.toString() ?: url
}
