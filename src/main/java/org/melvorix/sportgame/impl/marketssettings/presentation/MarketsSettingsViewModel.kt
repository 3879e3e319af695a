/*
 * Keeps an editable, searchable list of market settings for one screen and turns user actions into
 * filter updates through the injected use cases. A combined flow of filters, current markets and
 * the search query is merged, filtered by the query and stored in markets, which then drives the
 * Content or Empty state. Clicks on a market send a ShowActionDialog event, and the chosen row is
 * passed back through onDialogResult. Drag moves go through swapMarkets, which changes only the
 * local list; onMarketsPositionChanged must be called afterwards to save the new pinned order.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation

import ak1.MarketSettingHeader
import ak1.MarketSettingItem
import ak1.MarketSettingUiModel
import androidx.lifecycle.viewModelScope
import bj1.R
import by1.createEventFlow
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import org.melvorix.sportgame.impl.domain.usecase.ClearFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.CurrentMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.PineMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.ShowAllMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.UpdateMarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.UpdateMarketsFilterUseCase
import org.melvorix.sportgame.impl.marketssettings.presentation.models.ActionDialogRow
import org.melvorix.sportgame.impl.marketssettings.presentation.models.FilterActionDialogUiModel
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType
import org.melvorix.sportgame.impl.marketssettings.presentation.models.SettingActionType
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.launchSafe
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import pj1.toDomain
import pj1.toMarketFilter
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import zj1.MarketsMerger

class MarketsSettingsViewModel(
    private val currentMarketsUseCase: CurrentMarketsUseCase,
    private val marketFilterUseCase: MarketFilterUseCase,
    private val clearFilterUseCase: ClearFilterUseCase,
    private val updateMarketFilterUseCase: UpdateMarketFilterUseCase,
    private val updateMarketsFilterUseCase: UpdateMarketsFilterUseCase,
    private val pineMarketUseCase: PineMarketUseCase,
    private val showAllMarketsUseCase: ShowAllMarketsUseCase,
    private val lottieConfigurator: LottieConfigurator,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {

    /**
     * The last merged list shown on screen: the combine pipeline replaces it, swapMarkets reorders
     * it in place, and dialog lookups and the pinned-order save read from it.
     */
    private var markets: MutableList<MarketSettingItem> = mutableListOf()
    private val searchQuery = MutableStateFlow("")
    private val events: MutableSharedFlow<ViewEvent> = createEventFlow()
    /**
     * Starts as Content with an empty list, so the screen shows nothing until the first combined
     * emission.
     */
    private val state = MutableStateFlow<ViewState>(ViewState.Content(emptyList()))

    fun getEvents(): Flow<ViewEvent> {
        return events
    }

    fun getState(): Flow<ViewState> {
        return state
    }

    init {
        getMarketsSettings()
    }

    private fun getMarketsSettings() {
        launchSafe(viewModelScope, errorHandler::handleError) {
            // combine emits only after each of the three flows has emitted once; searchQuery
            // starts as "" and so does not hold the first emission back.
            combine(marketFilterUseCase(), currentMarketsUseCase(), searchQuery) { filters, markets, searchString ->
                MarketsMerger.merge(markets, filters).applySearchFilter(searchString)
            }.onEach { newList ->
                if (markets != newList || newList.isEmpty()) {
                    // An unchanged list is skipped, but an empty result always passes, so the
                    // Empty state is still set when, for example, the first emission already comes
                    // out empty.
                    markets = newList.toMutableList()
                    emitMarketsState()
                }
            }.collect()
        }
    }

    /**
     * With an empty query the merged list is returned untouched, headers included; otherwise it is
     * filtered by name and then any headers left without markets are dropped.
     */
    private fun List<MarketSettingItem>.applySearchFilter(searchString: String): List<MarketSettingItem> =
        if (searchString.isEmpty()) this else this
            .searchMarkets(searchString)
            .removeEmptySections()

    // Drops section headers that have no markets of their type left
    private fun List<MarketSettingItem>.removeEmptySections() =
        filter { marketSettingItem ->
            when (marketSettingItem) {
                is MarketSettingHeader -> {
                    // A header stays only if some model of the same type is still in the list, so
                    // a search that matches only pinned markets removes the simple and hidden
                    // headers.
                    filterIsInstance<MarketSettingUiModel>().any { it.type == marketSettingItem.type }
                }

                else -> true
            }
        }

    /**
     * Headers always pass and are pruned later; models pass on a case-insensitive substring match
     * using Locale.ROOT, so "TOTAL" matches "Total goals"; any other item kind is removed.
     */
    private fun List<MarketSettingItem>.searchMarkets(searchString: String) =
        filter { marketSettingItem ->
            when (marketSettingItem) {
                is MarketSettingHeader -> true
                is MarketSettingUiModel -> {
                    marketSettingItem.name.lowercase(Locale.ROOT)
                        .contains(searchString.lowercase(Locale.ROOT))
                }

                else -> false
            }
        }

    private fun getMarketSettingUiModels(): List<MarketSettingUiModel> =
        markets.filterIsInstance<MarketSettingUiModel>()

    private fun emitMarketsState() {
        state.value = when {
            // After a search with no matches every header is pruned as well, which leaves the list
            // empty and shows the search lottie with the nothing-found text.
            markets.isEmpty() -> ViewState.Empty(
                lottieConfigurator.getConfig(LottieSet.SEARCH, R.string.nothing_found)
            )
            else -> ViewState.Content(
                marketSettingUiList = markets
            )
        }
    }

    fun onSettingActionClick(settingActionType: SettingActionType) {
        when (settingActionType) {
            SettingActionType.SHOW_ALL -> showAllMarkets()
            // RESET_SETTING only tells the screen; the filter itself is cleared in resetFilter.
            SettingActionType.RESET_SETTING -> events.tryEmit(ViewEvent.ResetSettings)
            else -> {}
        }
    }

    fun onDialogResult(marketId: Long, actionDialogRow: ActionDialogRow) {
        // If no model with this id is in the current list, nothing happens; if several match, the
        // last one is used.
        val marketSettingUiModel =
            getMarketSettingUiModels().findLast { it.id == marketId } ?: return
        launchSafe(viewModelScope, errorHandler::handleError) {
            when (actionDialogRow) {
                // Only PINE goes to pineMarketUseCase; UNPINE and SHOW build the same filter with
                // false, while HIDE is the only row that passes true.
                ActionDialogRow.PINE -> pineMarketUseCase(marketSettingUiModel.toMarketFilter(0, false))
                ActionDialogRow.UNPINE -> updateMarketFilterUseCase(marketSettingUiModel.toMarketFilter(0, false))
                ActionDialogRow.SHOW -> updateMarketFilterUseCase(marketSettingUiModel.toMarketFilter(0, false))
                ActionDialogRow.HIDE -> updateMarketFilterUseCase(marketSettingUiModel.toMarketFilter(0, true))
                else -> {}
            }
        }
    }

    /**
     * The swap happens only when both indices hold market models, so a drag onto a header does
     * nothing. Both the position fields and the list entries are swapped so that they stay in
     * step. For example, models at indices 2 and 3 with positions 0 and 1 end up swapped, and the
     * model now at index 2 carries position 0. An out-of-range index throws.
     */
    fun swapMarkets(fromPosition: Int, toPosition: Int) {
        val fromItem = markets[fromPosition] as? MarketSettingUiModel
        val fromTarget = markets[toPosition] as? MarketSettingUiModel
        if (fromItem != null && fromTarget != null) {
            val fromPos = fromItem.position
            fromItem.position = fromTarget.position
            fromTarget.position = fromPos
            Collections.swap(markets, fromPosition, toPosition)
        }
    }

    /**
     * Pinned markets offer unpin or hide, hidden ones offer pin or show, and simple ones offer pin
     * or hide; any other type sends no event.
     */
    fun onMarketSettingClick(marketSettingUiModel: MarketSettingUiModel) {
        when (marketSettingUiModel.type) {
            MarketSettingType.PINNED -> {
                events.tryEmit(
                    ViewEvent.ShowActionDialog(
                        FilterActionDialogUiModel(
                            title = marketSettingUiModel.name,
                            marketId = marketSettingUiModel.id,
                            actionOne = ActionDialogRow.UNPINE,
                            actionTwo = ActionDialogRow.HIDE
                        )
                    )
                )
            }
            MarketSettingType.HIDDEN -> {
                events.tryEmit(
                    ViewEvent.ShowActionDialog(
                        FilterActionDialogUiModel(
                            title = marketSettingUiModel.name,
                            marketId = marketSettingUiModel.id,
                            actionOne = ActionDialogRow.PINE,
                            actionTwo = ActionDialogRow.SHOW
                        )
                    )
                )
            }
            MarketSettingType.SIMPLE -> {
                events.tryEmit(
                    ViewEvent.ShowActionDialog(
                        FilterActionDialogUiModel(
                            title = marketSettingUiModel.name,
                            marketId = marketSettingUiModel.id,
                            actionOne = ActionDialogRow.PINE,
                            actionTwo = ActionDialogRow.HIDE
                        )
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Sends only the pinned models, in their current list order after any swaps. Because markets
     * holds the search-filtered list, only pinned models that match the query are included.
     */
    fun onMarketsPositionChanged() {
        launchSafe(viewModelScope, errorHandler::handleError) {
            val pinnedMarketsUiModels = getMarketSettingUiModels().filter {
                it.type == MarketSettingType.PINNED
            }.map { it.toDomain() }
            updateMarketsFilterUseCase(pinnedMarketsUiModels)
        }
    }

    fun onSearchChanged(searchString: String) {
        // Each new value reruns the merge and the search; setting the same string again does not,
        // because StateFlow drops equal values.
        searchQuery.value = searchString
    }

    fun resetFilter() {
        launchSafe(viewModelScope, errorHandler::handleError) {
            clearFilterUseCase()
        }
    }

    fun showAllMarkets() {
        launchSafe(viewModelScope, errorHandler::handleError) {
            showAllMarketsUseCase()
        }
    }

    /**
     * One-shot messages sent to the screen through the event flow.
     */
    sealed class ViewEvent {
        class ShowActionDialog(val filterActionDialogUiModel: FilterActionDialogUiModel) : ViewEvent()
        object ResetSettings : ViewEvent()
    }

    /**
     * Content holds the items to render, and Empty holds the lottie config built in
     * emitMarketsState.
     */
    sealed class ViewState {
        class Empty(val lottieConfig: EmptyViewModel) : ViewState()
        class Content(val marketSettingUiList: List<MarketSettingItem>) : ViewState()
    }
}
