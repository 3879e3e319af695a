/*
 * Builds every statistic tab's dependencies straight from the running application's
 * AppDependencies, with no scoping or caching of its own. Each read of statisticComponent wraps
 * the current dependencies in a new Component. Its inject overloads first fill the fields all tabs
 * share and then, for the broadcast and bracket tabs, store a presenter factory. Those factories
 * build a new presenter on every create call.
 */
package org.melvorix.client1.statistic.di

import org.melvorix.client1.common.ApplicationLoader
import org.melvorix.client1.di.AppDependencies
import org.melvorix.client1.providers.StatisticScreenFacade
import org.melvorix.client1.statistic.presentation.fragments.BaseStatisticFragment
import org.melvorix.client1.statistic.presentation.fragments.GameReviewFragment
import org.melvorix.client1.statistic.presentation.fragments.StageNetFragment
import org.melvorix.client1.statistic.presentation.fragments.StageTableFragment
import org.melvorix.client1.statistic.presentation.fragments.WinterGamesResultsFragment
import org.melvorix.client1.statistic.presentation.fragments.StatisticAttitudeParentFragment
import org.melvorix.client1.statistic.presentation.fragments.TextBroadcastFragment
import org.melvorix.client1.statistic.presentation.fragments.f1.F1ConstructorsStageTableFragment
import org.melvorix.client1.statistic.presentation.fragments.f1.F1PracticeResultsFragment
import org.melvorix.client1.statistic.presentation.fragments.f1.F1RaceResultsFragment
import org.melvorix.client1.statistic.presentation.presenters.ChampBetPresenter
import org.melvorix.client1.statistic.presentation.presenters.TextBroadcastPresenter
import com.melvorix.zip.model.statistic_feed.SimpleGame
import eventrepositories.EventGroupRepository
import statisticdomain.TextBroadcastInteractor

/** The statistic tabs' component, from the running app's dependencies. */
object StatisticComponentHelper {

    /**
     * This is a getter, so each read asks ApplicationLoader for the dependencies at that moment
     * and returns a separate Component.
     */
    val statisticComponent: StatisticComponent
        get() = Component(ApplicationLoader.instance().dependencies)

    /** Each use makes the component afresh from the app's dependencies, so it holds nothing to free. */
    fun release() = Unit

    /**
     * Keeps only the dependencies. The facades, factories and presenters it hands out are built
     * per inject or per create call, so no two tabs get the same instance.
     */
    private class Component(private val dependencies: AppDependencies) : StatisticComponent {

        override fun inject(fragment: TextBroadcastFragment) {
            injectBase(fragment)
            // The tab supplies the router when it calls create. The interactor is built inside the
            // lambda, so each presenter gets its own.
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

        override fun inject(fragment: StageNetFragment) {
            injectBase(fragment)
            fragment.imageUtilitiesProvider = dependencies.imageUtilitiesProvider()
            // Read once, at injection, from the tab's arguments. Missing arguments, no game under
            // SELECTED_GAME, or isLive false all give false. The factory captures this value, so
            // arguments set after inject never reach the presenter.
            val isLive = fragment.arguments?.getParcelable<SimpleGame>(BaseStatisticFragment.SELECTED_GAME)?.isLive == true
            // Unlike the broadcast factory, this lambda ignores the router it is passed.
            fragment.champBetPresenterFactory = StatisticComponent.ChampBetPresenterFactory {
                ChampBetPresenter(
                    EventGroupRepository(dependencies.serviceGenerator(), dependencies.appSettingsManager()),
                    isLive,
                    dependencies.errorHandler(),
                )
            }
        }

        override fun inject(fragment: F1ConstructorsStageTableFragment) = injectBase(fragment)

        override fun inject(fragment: F1PracticeResultsFragment) = injectBase(fragment)

        override fun inject(fragment: F1RaceResultsFragment) = injectBase(fragment)

        /**
         * Runs first in every inject, so any tab-specific field is set after these shared ones.
         * Each call makes a new StatisticScreenFacade for the tab.
         */
        private fun injectBase(fragment: BaseStatisticFragment) {
            fragment.statisticScreenFacade =
                StatisticScreenFacade(dependencies.serviceGenerator(), dependencies.appSettingsManager())
            fragment.dateFormatter = dependencies.dateFormatter()
            fragment.errorHandler = dependencies.errorHandler()
        }
    }
}
