package com.melvorix.favorites.presenters

import com.melvorix.favorites.ui.fragment.LastActionChipType
import com.melvorix.favorites.ui.fragment.views.LastActionsMainView
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The chip row of the last actions: it starts on all of them; a tapped chip shows its list. The
 * host's clear action is offered while the list in front has content.
 */
@InjectViewState
class LastActionsPresenter(errorHandler: ErrorHandler) : BasePresenter<LastActionsMainView>(errorHandler) {

    private var selected = LastActionChipType.ALL

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showChips()
    }

    /** The chips again, with the list of the chosen one. */
    fun showChips() {
        viewState.setChips(LastActionChipType.values().toList())
        show(selected)
    }

    fun onTypeChanged(type: LastActionChipType) {
        if (type == selected) return
        selected = type
        show(type)
    }

    fun onTypeSelected(type: LastActionChipType) {
        if (type == selected) viewState.notifyParentMenu(true)
    }

    fun onTypeDeselected(type: LastActionChipType) {
        if (type == selected) viewState.notifyParentMenu(false)
    }

    private fun show(type: LastActionChipType) {
        viewState.selectChip(type)
        when (type) {
            LastActionChipType.ALL -> viewState.showAllTab()
            LastActionChipType.SPORT -> viewState.showSportTab()
            LastActionChipType.ONEXGAMES -> viewState.showOneXGamesTab()
            LastActionChipType.CASINO -> viewState.showCasinoTab()
        }
    }
}
