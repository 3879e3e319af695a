package com.drarorix.slot.gamesbycategory.ui.fragments

import android.view.LayoutInflater
import com.drarorix.slot.gamesbycategory.presenter.BaseGamesPresenter
import com.drarorix.slot.gameslist.ui.ChromeTabsLoadingActivity
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame
import org.melvorix.ui_common.moxy.fragments.IntellijFragment

/** A screen listing aggregator games; a game picked opens in the custom-tab loading screen. */
abstract class BaseAggregatorFragment : IntellijFragment() {

    abstract fun getBaseGamesPresenter(): BaseGamesPresenter<*>

    /** What the games' adapter builds its rows with. */
    fun adapterDependencies(): LayoutInflater = layoutInflater

    fun openGame(game: AggregatorGame, accountId: Long) {
        ChromeTabsLoadingActivity.startActivity(requireContext(), AggregatorGameWrapper(game), accountId)
    }
}
