package repositories

import api.ShortStatisticResponse
import api.ShortStatisticService
import io.reactivex.Single
import network.ServiceGenerator
import settings.AppSettingsManager

/** The game's short statistic in the user's language; the service is taken on every call, to follow the server address. */
class ShortStatisticRepository(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {
    fun getShortStatistic(gameId: Long): Single<List<ShortStatisticResponse>> =
        serviceGenerator.getService(ShortStatisticService::class).getShortStatistic(gameId, appSettingsManager.getLang())
}
