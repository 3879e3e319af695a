package org.melvorix.feed.linelive.presentation.feeds.child.champs.items

import analytics.FeedsAnalytics
import champmodels.ChampModel
import com.melvorix.favorites.data.FavoriteChampsRepository
import favorites.FavoriteItem
import feedfilter.FeedsLineLiveInteractor
import feedresources.R
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import models.toChampItems
import models.withFavorites
import models.withSubChamps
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
 * when there are any, each followed by its sub-champs. A tap opens a champ's games; with champs
 * marked (up to [MAX_SELECTED]) the bottom bar opens the games of all of them. A row's star adds
 * its champ to the user's favourite champs or takes it off.
 */
class ChampsItemsDesignSystemViewModelOld(
    private val sportIds: List<Long>,
    private val screenType: LineLiveScreenType,
    private val countries: Set<Int>,
    private val feedsInteractor: FeedsLineLiveInteractor,
    private val feedsAnalytics: FeedsAnalytics,
    private val favoriteChampsRepository: FavoriteChampsRepository,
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
    private val favoriteIds = MutableStateFlow<Set<Long>>(emptySet())
    private var loading: Disposable? = null

    init {
        refresh()
    }

    fun itemsFlow(): Flow<List<UiItem>> = combine(champs, selectedIds, query, favoriteIds) { list, selected, text, favorites ->
        list.filter { it.name.contains(text.trim(), ignoreCase = true) }
            .map { it.withFavorites(favorites) }
            .toChampItems(multiSelect = true, checked = selected, live = screenType.isLive)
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
                selectedIds.value = selectedIds.value.filterTo(mutableSetOf()) { id -> list.flatMap { it.withSubChamps() }.any { it.id == id } }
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
        favoriteChampsRepository.getFavoriteChampIds()
            .applySchedulers()
            .subscribe({ favoriteIds.value = it }, { errorHandler.handleError(it) })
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

    /** The star asks for the champ to be a favourite ([favorite]) or not; favourites at their limit refuse it. */
    fun onFavoriteClick(item: FavoriteItem, favorite: Boolean) {
        favoriteChampsRepository.setFavorite(item.id, favorite)
            .applySchedulers()
            .subscribe({ isFavorite ->
                if (favorite && !isFavorite) sendCustomAction(ChampsCustomAction.ShowMessage(R.string.exceeded_games_in_favor))
                favoriteIds.value = if (isFavorite) favoriteIds.value + item.id else favoriteIds.value - item.id
            }, { errorHandler.handleError(it) })
            .also { it.disposeOnCleared() }
    }

    /** A sub-champ's row opens as its own champ, under its title. */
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
        val chosen = champs.value.flatMap { it.withSubChamps() }.filter { it.id in selectedIds.value }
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
