package zipparams

import com.melvorix.zip.model.zip.game.Type
import settings.AppSettingsManager

/** The query of a feed request: what is asked for, for which user and country, in which language. */
class DayExpressZipParamsProvider(private val appSettingsManager: AppSettingsManager) {

    fun getParams(type: Type, userId: Int, userHasCoupon: Boolean, lng: Long, live: Boolean): Map<String, Any> =
        buildMap {
            put("type", type.name)
            put("mode", if (live) "live" else "line")
            put("lng", appSettingsManager.getLang())
            put("ref", appSettingsManager.getRefId())
            put("country", lng)
            if (userHasCoupon) put("userId", userId)
        }
}
