package com.garretia.domain.info.rules.interactors

import com.garretia.domain.info.banners.RulesService
import com.garretia.domain.info.banners.models.RuleModel
import com.melvorix.onexuser.domain.balance.model.BalanceType
import io.reactivex.Single
import network.ServiceGenerator
import rules.Translation
import settings.AppSettingsManager

/**
 * Rules texts from the backend. The balance type tells the backend whose rules they are (the games
 * balance has rules of its own); [params] are the values the caller fills the text with.
 */
class RulesInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    fun getRules(
        id: String,
        params: Map<String, String>,
        url: String,
        balanceType: BalanceType,
    ): Single<List<RuleModel>> = Single.defer {
        serviceGenerator.getService(RulesService::class)
            .getRules(url.ifEmpty { RULES_PATH }, id, appSettingsManager.getLang(), balanceType.name, params)
    }

    /** Rule [id] as a tree of texts, for the balance's currency. */
    fun getRules(id: String, currencyId: Long, currencySymbol: String): Single<Translation> = Single.defer {
        serviceGenerator.getService(RulesService::class)
            .getRulesTree(id, appSettingsManager.getLang(), currencyId, currencySymbol)
    }

    private companion object {
        const val RULES_PATH = "/rules/translation"
    }
}
