package org.melvorix.feed.linelive.presentation.feeds.child.champs.items

import analytics.FeedsAnalytics
import champmodels.ChampModel
import champuimodels.ChampUiModel
import feedfilter.FeedsLineLiveInteractor
import feedresources.R
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.domain.models.LiveExpressTabType
import org.melvorix.feed.linelive.presentation.feeds.child.AbstractItemsDesignSystemViewModel
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers
import screentypes.isLive
import uimodels.UiItem

/**
 * The champs of the sports the newer feed's host opened ([sportIds]), of the chosen [countries]
 * when there are any. A tap opens a champ's games; with champs marked (up to [MAX_SELECTED]) the
 * bottom bar opens the games of all of them.
 */
class ChampsItemsDesignSystemViewModelOld(
    private val sportIds: List<Long>,
    private val screenType: LineLiveScreenType,
    private val countries: Set<Int>,
    private val feedsInteractor: FeedsLineLiveInteractor,
    private val feedsAnalytics: FeedsAnalytics,
    private val lottieConfigurator: LottieConfigurator,
    private val errorHandler: ErrorHandler,
) : AbstractItemsDesignSystemViewModel() {

    sealed interface ChampsCustomAction : ViewAction.CustomAction {
        data class ShowGames(val champIds: List<Long>, val screenType: LineLiveScreenType, val title: String) : ChampsCustomAction
        data class OpenChamp(val sportId: Long, val champId: Long, val title: String) : ChampsCustomAction
        data class ShowMessage(val messageRes: Int) : ChampsCustomAction
    }

    data class SelectionState(val isSelectionEnabled: Boolean, val selectedItems: Set<Long>)

    private val champs = MutableStateFlow<List<ChampModel>>(emptyList())
    private val selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    private val query = MutableStateFlow("")
    private var loading: Disposable? = null

    init {
        refresh()
    }

    fun itemsFlow(): Flow<List<UiItem>> = combine(champs, selectedIds, query) { list, selected, text ->
        val shown = list.filter { it.name.contains(text.trim(), ignoreCase = true) }
        shown.mapIndexed { index, champ ->
            ChampUiModel(champ, champ.id in selected, lastInGroup = shown.getOrNull(index + 1)?.sportId != champ.sportId)
        }
    }

    /** Marking is always on in this list: the host has no multiselect switch of its own for it. */
    fun selectionStateFlow(): Flow<SelectionState> = selectedIds.map { SelectionState(isSelectionEnabled = true, selectedItems = it) }

    override fun refresh() {
        refreshing.value = true
        loading?.dispose()
        loading = feedsInteractor.getChamps(sportIds, screenType.isLive, countries)
            .applySchedulers()
            .subscribe({ list ->
                refreshing.value = false
                champs.value = list
                selectedIds.value = selectedIds.value.filterTo(mutableSetOf()) { id -> list.any { it.id == id } }
                items.value = if (list.isEmpty()) {
                    ItemsState.Empty(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.currently_no_events))
                } else {
                    ItemsState.Content
                }
            }, { throwable ->
                refreshing.value = false
                items.value = ItemsState.Error(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
                errorHandler.handleError(throwable)
            })
            .also { it.disposeOnCleared() }
    }

    fun onSearchQueryChanged(text: String) {
        query.value = text
    }

    fun onChampClick(id: Long, screenName: String) {
        val champ = champs.value.firstOrNull { it.id == id } ?: return
        feedsAnalytics.logChampClick(id, screenName)
        sendCustomAction(ChampsCustomAction.ShowGames(listOf(id), screenType, champ.name))
    }

    /** A champ's block of bets opens its games, as the row itself does. */
    fun onBetBlockClick(model: ChampModel) =
        sendCustomAction(ChampsCustomAction.ShowGames(listOf(model.id), screenType, model.name))

    /**
     * The program keeps no favourite champs (their store is out of the build), so the rows draw no
     * star and nothing reaches here.
     */
    fun onFavoriteClick(model: ChampModel) = Unit

    /** A live-express row opens as its champ, under the express's title. */
    fun onExpressClick(id: Long, sportId: Long, type: LiveExpressTabType, title: String, screenName: String) {
        feedsAnalytics.logChampClick(id, screenName)
        sendCustomAction(ChampsCustomAction.OpenChamp(sportId, id, title))
    }

    /** A champ is marked or unmarked; past [MAX_SELECTED] the user is told so and nothing changes. */
    fun onChampCheck(model: ChampModel, isChecked: Boolean, screenName: String) {
        val selected = selectedIds.value
        selectedIds.value = when {
            !isChecked -> selected - model.id
            selected.size < MAX_SELECTED -> selected + model.id
            else -> {
                sendCustomAction(ChampsCustomAction.ShowMessage(R.string.champs_selection_limit))
                selected
            }
        }
    }

    /** The marked champs open together, in the list's order. */
    fun onConfirmSelectionClick(screenName: String, analyticsName: String) {
        val chosen = champs.value.filter { it.id in selectedIds.value }
        if (chosen.isEmpty()) return
        feedsAnalytics.logChampsConfirm(chosen.size, screenName, analyticsName)
        selectedIds.value = emptySet()
        sendCustomAction(ChampsCustomAction.ShowGames(chosen.map { it.id }, screenType, chosen.joinToString { it.name }))
    }

    fun onScreenShown(screenName: String, analyticsName: String, isNotEmpty: Boolean) {
        feedsAnalytics.logScreenShown(screenName, analyticsName, isNotEmpty)
    }

    private companion object {
        const val MAX_SELECTED = 10
    }
}
