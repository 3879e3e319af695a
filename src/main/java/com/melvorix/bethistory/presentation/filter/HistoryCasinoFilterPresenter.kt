/*
 * Holds the casino filter being edited and keeps the screen in step with it. On first attach it
 * copies the saved filter from the interactor, shows both option lists with the saved selections,
 * and then sets the reset and apply buttons. Each click changes one field and recomputes both
 * buttons. Apply saves the edited values through the interactor and leaves the screen, while back
 * leaves without saving.
 */
package com.melvorix.bethistory.presentation.filter

import com.melvorix.domain.bethistory.interactor.BetHistoryInteractor
import com.melvorix.domain.bethistory.model.CasinoHistoryBetType
import com.melvorix.domain.bethistory.model.CasinoHistoryGameType
import models.BetCoupon
import models.CasinoFilterParams
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.containsSameItems

@InjectViewState
class HistoryCasinoFilterPresenter(
    private val interactor: BetHistoryInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<HistoryCasinoFilterView>(errorHandler) {

    /**
     * Fetched once, on first use, and reused as the baseline that updateApplyState compares edits
     * against.
     */
    private val casinoFilter by lazy { interactor.getCasinoFilter() }

    private var selectedFilterItems: List<BetCoupon> = emptyList()
    private var gameType = CasinoHistoryGameType.ALL
    private var betType = CasinoHistoryBetType.ALL

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        restoreFilter()
        loadGameTypes()
        loadBetTypes()
        updateResetState()
        updateApplyState()
    }

    fun onGameTypeItemClicked(item: CasinoHistoryGameType) {
        gameType = item
        viewState.selectGameType(gameType)
        updateResetState()
        updateApplyState()
    }

    fun onBetTypeItemClicked(item: CasinoHistoryBetType) {
        betType = item
        viewState.selectBetType(item)
        updateResetState()
        updateApplyState()
    }

    fun resetFilter() {
        gameType = CasinoHistoryGameType.ALL
        betType = CasinoHistoryBetType.ALL
        // Reset marks every filter item as selected instead of clearing the list, which is the
        // state updateResetState treats as nothing to reset.
        selectedFilterItems = selectedFilterItems.map { it.copy(selected = true) }
        viewState.selectGameType(gameType)
        viewState.selectBetType(betType)
        // Reset is disabled directly because every field now matches the defaults that
        // updateResetState checks.
        viewState.setResetEnabled(false)
        updateApplyState()
    }

    fun applyFilter() {
        val newFilter = CasinoFilterParams(selectedFilterItems, gameType, betType)
        interactor.setCasinoFilter(newFilter)
        goBack()
    }

    fun goBack() {
        router.exit()
    }

    /**
     * Counts how many of the three parts differ from the saved filter. For example, a changed game
     * type with the same bet type and an item list that passes containsSameItems gives 1, so apply
     * is enabled and shows 1.
     */
    private fun updateApplyState() {
        var appliedCount = 0
        var isFilterChanged = false
        if (casinoFilter.gameType != gameType) {
            isFilterChanged = true
            appliedCount++
        }
        if (casinoFilter.betType != betType) {
            isFilterChanged = true
            appliedCount++
        }
        if (!containsSameItems(casinoFilter.selectedFilterItems, selectedFilterItems)) {
            isFilterChanged = true
            appliedCount++
        }
        viewState.setApplyEnabled(isFilterChanged)
        if (isFilterChanged) {
            viewState.showApplyCount(appliedCount)
        } else {
            viewState.showApplyButtonDefault()
        }
    }

    private fun updateResetState() {
        // Reset depends only on differences from the defaults, not on differences from the saved
        // filter.
        viewState.setResetEnabled(
            gameType != CasinoHistoryGameType.ALL
                    || betType != CasinoHistoryBetType.ALL
                    || selectedFilterItems.any { !it.selected }
        )
    }

    private fun restoreFilter() {
        selectedFilterItems = casinoFilter.selectedFilterItems
        gameType = casinoFilter.gameType
        betType = casinoFilter.betType
    }

    private fun loadGameTypes() {
        viewState.showGameTypes(interactor.getCasinoGameTypes())
        viewState.selectGameType(gameType)
    }

    private fun loadBetTypes() {
        viewState.showBetTypes(interactor.getCasinoBetTypes())
        viewState.selectBetType(betType)
    }

}
