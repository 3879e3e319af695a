package org.melvorix.client1.statistic.di

import org.melvorix.client1.statistic.presentation.fragments.GameReviewFragment
import org.melvorix.client1.statistic.presentation.fragments.StageTableFragment
import org.melvorix.client1.statistic.presentation.fragments.WinterGamesResultsFragment
import org.melvorix.client1.statistic.presentation.fragments.StatisticAttitudeParentFragment
import org.melvorix.client1.statistic.presentation.fragments.TextBroadcastFragment
import org.melvorix.client1.statistic.presentation.presenters.TextBroadcastPresenter
import org.melvorix.ui_common.router.Router

/** What the statistic tabs are injected with. */
interface StatisticComponent {

    fun inject(fragment: TextBroadcastFragment)

    fun inject(fragment: GameReviewFragment)

    fun inject(fragment: StatisticAttitudeParentFragment)

    fun inject(fragment: StageTableFragment)

    fun inject(fragment: WinterGamesResultsFragment)

    /** The presenter needs the router of the tab's host, which only the tab knows. */
    fun interface TextBroadcastPresenterFactory {
        fun create(router: Router): TextBroadcastPresenter
    }
}
