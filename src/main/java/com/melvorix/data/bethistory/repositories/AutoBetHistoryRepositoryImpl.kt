package com.melvorix.data.bethistory.repositories

import api.AutoBetHistoryService
import settings.AppSettingsManager
import autobethistory.AutoBetHistoryResponse
import autobethistorydomain.AutoBetHistoryRepository
import com.melvorix.data.bethistory.mappers.AutoBetCancelMapper
import com.melvorix.data.bethistory.mappers.HistoryItemMapper
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.domain.bethistory.model.HistoryItem
import historydetail.HistoryDetailRequest
import historydetaildomain.HistoryDetail
import historyparams.HistoryParamsManager
import n00.v_2
import network.ServiceGenerator
import requests.AutoBetHistoryRequest
import responses.SearchQueryHandler

class AutoBetHistoryRepositoryImpl(
    private val appSettingsManager: AppSettingsManager,
    private val betCacheItemsRepository: BetCacheItemsRepository,
    private val historyParamsManager: HistoryParamsManager,
    private val autoBetCancelMapper: AutoBetCancelMapper,
    private val historyItemMapper: HistoryItemMapper,
    serviceGenerator: ServiceGenerator
) : AutoBetHistoryRepository {

    // A new service instance is requested on every call
    private val service: () -> AutoBetHistoryService = {
        serviceGenerator.getService(AutoBetHistoryService::class)
    }

    override fun getHistoryDetail(
        token: String,
        userId: Long,
        id: String,
        extractType: Long
    ): v_2<HistoryDetail> {
        // Country and language are read when the call is made, not when the repository is built.
        return v_2
            .C(
                HistoryDetailRequest(
                    userId,
                    extractType,
                    appSettingsManager.getCountryId(),
                    appSettingsManager.getLanguage(),
                    id
                )
            )
            .u { request -> service().getHistoryDetail(token, request) }
            .D(SearchQueryHandler::handle)
            .D(autoBetCancelMapper::invoke)
    }

    override fun getAutoBetHistory(
        token: String,
        fromData: Long,
        toData: Long,
        lastId: Long,
        statusList: List<Int>,
        currencySymbol: String,
        betHistoryType: BetHistoryType
    ): v_2<List<HistoryItem>> {
        // Language and partition are read per call, so changed settings take effect on the next
        // request.
        val language = appSettingsManager.getLanguage()
        val partition = historyParamsManager.getPartition()
        // Arguments are positional: lastId comes before statusList, and the date range comes after
        // it, so reordering them silently sends wrong fields.
        val autoBetHistoryRequest = AutoBetHistoryRequest(
            language,
            partition,
            lastId,
            statusList,
            fromData,
            toData,
            AUTO_BET_TYPE_ID
        )

        // The raw response items are cached before they are mapped, so the cache holds response
        // items rather than HistoryItem values.
        return service()
            .getAutoBetHistory(token, autoBetHistoryRequest)
            .D { it.extractValue() }
            .p(::cacheItems)
            .D { items ->
                items.map { item ->
                    historyItemMapper.map(item, betHistoryType, currencySymbol, false)
                }
            }
    }

    private fun cacheItems(items: List<AutoBetHistoryResponse.Item>) {
        betCacheItemsRepository.cacheItems(items)
    }

    companion object {
        /**
         * Sent with every auto bet history request and unaffected by betHistoryType, which only
         * shapes the mapping.
         */
        private const val AUTO_BET_TYPE_ID = 2
    }
}
