package com.melvorix.onexgames.features.provablyfair.repositories

import ap.StatisticResponse
import settings.AppSettingsManager
import bp.GamesService
import com.melvorix.onexuser.data.models.user.UserInfo
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.managers.UserManager
import com.melvorix.onexuser.domain.user.UserInteractor
import n00.v_2
import nk.GamesServiceGenerator
import zo.StatisticRequest

class ProvablyFairStatisticRepository(
    gamesServiceGenerator: GamesServiceGenerator,
    private val userManager: UserManager,
    private val balanceInteractor: BalanceInteractor,
    private val userInteractor: UserInteractor,
    private val appSettingsManager: AppSettingsManager
) {

    /**
     * A function rather than a stored service, so gamesService() is called again for every
     * request.
     */
    private val service: () -> GamesService = { gamesServiceGenerator.gamesService() }

    // Combines the user and the balance currency into a statistic request
    private fun buildRequest(): v_2<StatisticRequest> {
        return v_2.g0(
            userInteractor.getUser(),
            balanceInteractor.getBalance()
        ) { userInfo: UserInfo, balanceInfo: Balance -> userInfo to balanceInfo }
            .D { (user, account) -> user.userId to account.currencyId }
            .D { (_, accountId) ->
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
     * The token from secureRequest goes to the service separately from the request's own token,
     * which comes from appSettingsManager.
     */
    fun getAllStatistic() = userManager.secureRequest { token ->
        buildRequest().u { request -> service().getAllStatistic(token, request) }
    }

    fun getMyStatistic() = userManager.secureRequest { token ->
        buildRequest().u { request -> service().getMyStatistic(token, request) }
    }

    fun getTopStatistic() = userManager.secureRequest { token ->
        buildRequest().u { request -> service().getTopStatistic(token, request) }
    }

    enum class TypeStatistic {
        MY, ALL, TOP
    }
}
