package regparams

import settings.AppSettingsManager

/**
 * Whom a registration is credited to: the build's partner and the app as the site it came from.
 * This build learns of no install referrer, so it sends none.
 */
class RegParamsManager(private val appSettingsManager: AppSettingsManager) {

    fun getRefId(): Int = appSettingsManager.getRefId()

    fun getSiteId(): Int = appSettingsManager.getAppId()

    fun getReferrerId(): String = ""
}
