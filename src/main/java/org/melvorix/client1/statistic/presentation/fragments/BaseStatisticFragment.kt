/*
 * Base for per-game statistic screens: Dagger fills the three injected fields, then Moxy calls
 * createPresenter, which builds the presenter from the router, the facade, the error handler and
 * the SimpleGame stored in the arguments under SELECTED_GAME. That order matters because reading
 * an unset lateinit field throws. The presenter pushes a Statistic through showStatistic, and
 * updateStatistic does nothing here so that subclasses can override it to render the data. When
 * the view is created, the fragment writes its own title into the parent screen's toolbar.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.statistic_feed.SimpleGame
import navigation.FragmentHelper
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.client.ir.R
import org.melvorix.client1.providers.StatisticScreenFacade
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.presentation.presenters.DefaultStatisticPresenter
import org.melvorix.client1.statistic.presentation.presenters.DefaultStatisticPresenterFactory
import org.melvorix.client1.statistic.presentation.views.StatisticView
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.ErrorHandler

abstract class BaseStatisticFragment : IntellijFragment(), StatisticView {

    @Inject
    lateinit var statisticScreenFacade: StatisticScreenFacade
    @Inject
    lateinit var dateFormatter: DateFormatter
    @Inject
    lateinit var errorHandler: ErrorHandler

    @InjectPresenter
    lateinit var presenter: DefaultStatisticPresenter

    override val statusBarColor: Int
        @ColorRes
        @AttrRes
        get() = R.attr.statusBarColor

    /**
     * Delegates to getTitleRes, which subclasses override; for example, GameReviewFragment returns
     * R.string.game_review.
     */
    val titleResId: Int
        get() = getTitleRes()

    @ProvidePresenter
    fun createPresenter(): DefaultStatisticPresenter {
        // Any fragment built without the SELECTED_GAME argument fails here, because getGame throws
        // before the presenter exists.
        return DefaultStatisticPresenterFactory.create(FragmentHelper.router(this), statisticScreenFacade, errorHandler, getGame())
    }

    @Suppress("unused")
    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun showStatistic(statistic: Statistic) = super.showStatistic(statistic)

    /**
     * The title is set only when the parent is a SimpleGameStatisticFragment whose view contains
     * R.id.toolbar; in any other case the chain of ?. calls makes this a no-op.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? SimpleGameStatisticFragment)?.view?.findViewById<Toolbar>(R.id.toolbar)?.title = getString(titleResId)
    }

    override fun updateStatistic(statistic: Statistic) = Unit

    open fun shouldShowToolbar() = false

    /**
     * A missing arguments bundle or a missing SELECTED_GAME key both end in a RuntimeException
     * with no message.
     */
    private fun getGame(): SimpleGame = arguments?.getParcelable(SELECTED_GAME) ?: throw RuntimeException()

    override fun onReset() {}

    companion object {
        const val SELECTED_GAME = "SELECTED_GAME"
    }
}
