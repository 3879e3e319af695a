package com.melvorix.favorites.presenters

import com.melvorix.favorites.ui.fragment.FavoriteType
import com.melvorix.favorites.ui.fragment.views.FavoriteTypesView
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The chip row of the favourites: it starts on the games; a tapped chip shows its list. The host's
 * clear action is offered while the list in front has content.
 */
@InjectViewState
class FavoriteTypesPresenter(errorHandler: ErrorHandler) : BasePresenter<FavoriteTypesView>(errorHandler) {

    private var selected = FavoriteType.GAMES

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setChips(FavoriteType.values().toList())
        show(selected)
    }

    fun onTypeChanged(type: FavoriteType) {
        if (type == selected) return
        selected = type
        viewState.expandAppBar()
        show(type)
    }

    fun onTypeSelected(type: FavoriteType) {
        if (type == selected) viewState.notifyParentMenu(true)
    }

    fun onTypeRemoved(type: FavoriteType) {
        if (type == selected) viewState.notifyParentMenu(false)
    }

    /** Has the list in front load again. */
    fun reloadTypes() {
        when (selected) {
            FavoriteType.GAMES -> viewState.refreshGames()
            FavoriteType.CHAMPS -> viewState.refreshChamps()
            FavoriteType.TEAMS -> viewState.refreshTeams()
            FavoriteType.CASINO -> viewState.refreshCasinoGames()
            FavoriteType.ONEXGAMES -> viewState.refreshOneXGames()
        }
    }

    private fun show(type: FavoriteType) {
        viewState.selectChip(type)
        when (type) {
            FavoriteType.GAMES -> viewState.showGames()
            FavoriteType.CHAMPS -> viewState.showChamps()
            FavoriteType.TEAMS -> viewState.showTeamsTab()
            FavoriteType.CASINO -> viewState.showCasinoGames()
            FavoriteType.ONEXGAMES -> viewState.showOneXGamesTab()
        }
    }
}
