package org.melvorix.statistic.core.presentation.base.viewmodel

import androidx.lifecycle.viewModelScope
import connection.ConnectionObserver
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import org.melvorix.statistic.core.presentation.base.delegates.TwoTeamHeaderDelegate
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import theming.ThemeProvider

/**
 * A statistic page of a game between two teams: when the connection comes back after a loss, the
 * page loads again through [onReload] (the first state is the one the page started with).
 */
abstract class BaseTwoTeamStatisticViewModel(
    protected val twoTeamHeaderDelegate: TwoTeamHeaderDelegate,
    connectionObserver: ConnectionObserver,
    protected val sportId: Long,
    protected val themeProvider: ThemeProvider,
    errorHandler: ErrorHandler,
) : BaseViewModel() {

    init {
        connectionObserver.connectionStateObservable().asFlow()
            .drop(1)
            .filter { connected -> connected }
            .onEach { onReload() }
            .catch { errorHandler.handleError(it) }
            .launchIn(viewModelScope)
    }

    open fun onReload() = Unit
}
