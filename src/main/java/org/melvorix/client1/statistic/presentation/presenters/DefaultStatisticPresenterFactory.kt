package org.melvorix.client1.statistic.presentation.presenters

import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.melvorix.client1.providers.StatisticScreenFacade
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

/** The tabs' statistic presenter; the router is handed over by every tab, but showing a statistic navigates nowhere. */
object DefaultStatisticPresenterFactory {

    fun create(
        @Suppress("UNUSED_PARAMETER") router: Router,
        facade: StatisticScreenFacade,
        errorHandler: ErrorHandler,
        game: SimpleGame,
    ) = DefaultStatisticPresenter(facade, errorHandler, game)
}
