package org.melvorix.client1.statistic.di

import org.melvorix.client1.common.ApplicationLoader
import org.melvorix.client1.di.AppDependencies
import org.melvorix.client1.providers.StatisticScreenFacade
import org.melvorix.client1.statistic.presentation.fragments.BaseStatisticFragment
import org.melvorix.client1.statistic.presentation.fragments.GameReviewFragment
import org.melvorix.client1.statistic.presentation.fragments.StageTableFragment
import org.melvorix.client1.statistic.presentation.fragments.WinterGamesResultsFragment
import org.melvorix.client1.statistic.presentation.fragments.StatisticAttitudeParentFragment
import org.melvorix.client1.statistic.presentation.fragments.TextBroadcastFragment
import org.melvorix.client1.statistic.presentation.presenters.TextBroadcastPresenter
import statisticdomain.TextBroadcastInteractor

/** The statistic tabs' component, from the running app's dependencies. */
object StatisticComponentHelper {

    val statisticComponent: StatisticComponent
        get() = Component(ApplicationLoader.instance().dependencies)

    private class Component(private val dependencies: AppDependencies) : StatisticComponent {

        override fun inject(fragment: TextBroadcastFragment) {
            injectBase(fragment)
            fragment.textBroadcastPresenterFactory = StatisticComponent.TextBroadcastPresenterFactory { router ->
                TextBroadcastPresenter(
                    TextBroadcastInteractor(dependencies.serviceGenerator(), dependencies.appSettingsManager()),
                    router,
                    dependencies.errorHandler(),
                )
            }
        }

        override fun inject(fragment: GameReviewFragment) = injectBase(fragment)

        override fun inject(fragment: StatisticAttitudeParentFragment) = injectBase(fragment)

        override fun inject(fragment: StageTableFragment) = injectBase(fragment)

        override fun inject(fragment: WinterGamesResultsFragment) = injectBase(fragment)

        private fun injectBase(fragment: BaseStatisticFragment) {
            fragment.statisticScreenFacade =
                StatisticScreenFacade(dependencies.serviceGenerator(), dependencies.appSettingsManager())
            fragment.dateFormatter = dependencies.dateFormatter()
            fragment.errorHandler = dependencies.errorHandler()
        }
    }
}
