/*
 * Builds a statistics request from the current user, the last balance and the app settings, then
 * sends it to one of three games-service endpoints. Each public method wraps its call in
 * userManager.secureRequestSingle, which supplies the token used for the service call. The request
 * is rebuilt on every call, so it always reflects the latest balance.
 */
package com.melvorix.onexgames.features.provablyfair.repositories

import settings.AppSettingsManager
import api.GamesService
import com.melvorix.onexuser.data.models.user.UserInfo
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import io.reactivex.Single
import requests.StatisticRequest
import services.GamesServiceGenerator

class ProvablyFairStatisticRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val userManager: UserManager,
    private val balanceInteractor: BalanceInteractor,
    private val userInteractor: UserInteractor,
    private val appSettingsManager: AppSettingsManager
) {

    /**
     * Held as a function, so each call asks the generator for the service at request time instead
     * of once at construction.
     */
    private val service: () -> GamesService = { gamesServiceGenerator.gamesService() }

    // Combines the user and the balance into a statistic request
    private fun buildRequest(): Single<StatisticRequest> {
        // zip waits for both the user and the last balance, and if either fails the Single fails
        // and no service call is made. The request has count fixed at 10 and whence at 0, and its
        // accountId is the id of the last balance.
        return Single.zip(
            userInteractor.getUser(),
            balanceInteractor.lastBalance()
        ) { userInfo: UserInfo, balanceInfo: Balance -> userInfo to balanceInfo }
            .map { (user, account) -> user.userId to account.id }
            .map { (_, accountId) ->
                StatisticRequest(
                    token = appSettingsManager.getToken(),
                    lang = appSettingsManager.getLang(),
                    count = 10,
                    whence = 0,
                    accountId = accountId
                )
            }
    }

    /**
     * The token from secureRequestSingle goes to the service separately from the request's own token,
     * which comes from appSettingsManager.
     */
    fun getAllStatistic() = userManager.secureRequestSingle { token ->
        buildRequest().flatMap { request -> service().getAllStatistic(token, request) }
    }

    /**
     * Same flow as getAllStatistic. Only the service endpoint differs.
     */
    fun getMyStatistic() = userManager.secureRequestSingle { token ->
        buildRequest().flatMap { request -> service().getMyStatistic(token, request) }
    }

    fun getTopStatistic() = userManager.secureRequestSingle { token ->
        buildRequest().flatMap { request -> service().getTopStatistic(token, request) }
    }

    enum class TypeStatistic {
        MY, ALL, TOP
    }
}
