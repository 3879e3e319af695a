/*
 * Loads auto-bet history and single-bet details from remote services, caches the raw history items
 * and maps responses into domain items. getAutoBetHistory hands the raw response items to
 * BetCacheItemsRepository before converting them, so the cache holds response objects rather than
 * HistoryItem values. getHistoryDetail fetches a bet's events through a separate BetInfoService.
 * cancelAutoBet fills missing response fields with fallbacks.
 */
package com.melvorix.data.bethistory.repositories

import repositories.BetHistoryService
import settings.AppSettingsManager
import repositories.HistoryItemResponse
import repositories.AutoBetHistoryRepository
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.EventItem
import io.reactivex.Single
import models.AutoBetCancelResult
import network.ServiceGenerator
import repositories.BetInfoService
import repositories.EventResponse
import repositories.HideRequest
import repositories.HistoryRequest
import repositories.toItem

class AutoBetHistoryRepositoryImpl(
    private val appSettingsManager: AppSettingsManager,
    private val betCacheItemsRepository: BetCacheItemsRepository,
    private val serviceGenerator: ServiceGenerator
) : AutoBetHistoryRepository {

    // A new service instance is requested on every call
    private val service: () -> BetHistoryService = {
        serviceGenerator.getService(BetHistoryService::class)
    }

    /**
     * extractType is narrowed with toInt(), so a value outside the Int range is truncated.
     */
    override fun getHistoryDetail(
        token: String,
        userId: Long,
        id: String,
        extractType: Long
    ): Single<List<EventItem>> {
        // The request and its settings are built when the method is called, but the service is
        // obtained and called only on subscription; a null events list yields an empty result.
        return Single
            .just(
                HistoryRequest(
                    userId = userId,
                    type = extractType.toInt(),
                    countryId = appSettingsManager.getCountryId(),
                    language = appSettingsManager.getLang(),
                    betId = id
                )
            )
            .flatMap { request -> serviceGenerator.getService(BetInfoService::class).getBetInfo(token, request) }
            .map { response -> response.events.orEmpty().map(EventResponse::toItem) }
    }

    override fun getAutoBetHistory(
        token: String,
        fromData: Long,
        toData: Long,
        accountId: Long,
        statusList: List<Int>,
        currencySymbol: String,
        betHistoryType: BetHistoryType
    ): Single<List<HistoryItem>> {
        // Language is read per call, so a changed setting takes effect on the next request.
        val language = appSettingsManager.getLang()
        // Fields not named here, such as userId and countryId, keep the defaults of
        // HistoryRequest.
        val autoBetHistoryRequest = HistoryRequest(
            language = language,
            accountId = accountId,
            statuses = statusList,
            dateFrom = fromData,
            dateTo = toData,
            type = AUTO_BET_TYPE_ID
        )

        // Caching runs before the mapping step, so the cache still receives the list if converting
        // an item later throws; a null item list is cached and returned as empty.
        return service()
            .getAutoBetHistory(token, autoBetHistoryRequest)
            .map { it.items.orEmpty() }
            .doOnSuccess(::cacheItems)
            .map { items ->
                items.map { item ->
                    item.toItem(betHistoryType, currencySymbol)
                }
            }
    }

    /**
     * A missing autoBetId falls back to the requested id, and a missing balance becomes 0.0.
     */
    override fun cancelAutoBet(token: String, userId: Long, id: String, accountId: Long): Single<AutoBetCancelResult> =
        service().cancelAutoBet(token, HideRequest(userId, accountId, betId = id))
            .map { AutoBetCancelResult(it.autoBetId ?: id, it.balance ?: 0.0) }

    private fun cacheItems(items: List<HistoryItemResponse>) {
        betCacheItemsRepository.cacheItems(items)
    }

    companion object {
        /**
         * Type value that selects auto bets; getHistoryDetail sends the caller's extractType
         * instead.
         */
        private const val AUTO_BET_TYPE_ID = 2
    }
}
