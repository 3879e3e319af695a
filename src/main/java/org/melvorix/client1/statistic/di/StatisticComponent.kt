/*
 * Declares one inject overload for each statistic tab class, plus two presenter factories for the
 * tabs whose presenters are built with a router. The implementation fills the fields every tab
 * shares. Only the broadcast and bracket tabs also get a factory, which is stored on the tab and
 * builds its presenter later.
 */
package org.melvorix.client1.statistic.di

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
import org.melvorix.ui_common.router.Router

/** What the statistic tabs are injected with. */
interface StatisticComponent {

    /**
     * The overloads are picked by the argument's static type. A tab held as BaseStatisticFragment
     * matches none of them, so each tab must call inject with its own class.
     */
    fun inject(fragment: TextBroadcastFragment)

    fun inject(fragment: GameReviewFragment)

    fun inject(fragment: StatisticAttitudeParentFragment)

    fun inject(fragment: StageTableFragment)

    fun inject(fragment: WinterGamesResultsFragment)

    fun inject(fragment: StageNetFragment)

    fun inject(fragment: F1ConstructorsStageTableFragment)

    fun inject(fragment: F1PracticeResultsFragment)

    fun inject(fragment: F1RaceResultsFragment)

    /** The presenter needs the router of the tab's host, which only the tab knows. */
    fun interface TextBroadcastPresenterFactory {
        fun create(router: Router): TextBroadcastPresenter
    }

    /** As the broadcast's: the router is the tab's host's. */
    fun interface ChampBetPresenterFactory {
        fun create(router: Router): ChampBetPresenter
    }
}
