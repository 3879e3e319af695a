/*
 * App-side providers that DaggerRulesComponent reads on every injection and for every presenter it
 * builds. A null from any of them fails there in checkNotNullFromComponent.
 */
package com.garretia.feature.info.rules.di

import com.garretia.domain.info.rules.interactors.RulesInteractor
import connection.ConnectionObserver
import org.melvorix.analytics.domain.scope.InfoAnalytics
import org.melvorix.analytics.domain.scope.NewsAnalytics
import org.melvorix.analytics.domain.scope.SocialNetworksAnalytics
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.ErrorHandler

/** What the rules screens take from the app. */
interface RulesDependencies {
    fun rulesInteractor(): RulesInteractor
    fun newsAnalytics(): NewsAnalytics
    fun socialNetworksAnalytics(): SocialNetworksAnalytics
    fun infoAnalytics(): InfoAnalytics
    fun connectionObserver(): ConnectionObserver
    /**
     * Read by inject for the fragment's image manager; the other providers feed the presenter.
     */
    fun imageUtilitiesProvider(): ImageUtilitiesProvider
    fun errorHandler(): ErrorHandler
}
