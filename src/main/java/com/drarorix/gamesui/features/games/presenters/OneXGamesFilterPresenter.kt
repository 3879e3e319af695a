package com.drarorix.gamesui.features.games.presenters

import com.drarorix.gamesmodel.games.managers.OneXGamesManager
import com.drarorix.gamesui.R
import com.drarorix.gamesui.features.games.views.OneXGamesFilterView
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers

/**
 * The filter of the games section: the type, the order and the category the user picks here are
 * kept only when "Show" is tapped; until then the button counts the games the choice keeps.
 */
@InjectViewState
class OneXGamesFilterPresenter(
    private val oneXGamesManager: OneXGamesManager,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<OneXGamesFilterView>(errorHandler) {

    private var typeIndex = oneXGamesManager.getTypeIndex()
    private var sortIndex = oneXGamesManager.getSortIndex().blockingFirst()
    private var categoryId = oneXGamesManager.getSavedCategoryId().blockingGet()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.checkTypeOption(TYPE_OPTIONS[typeIndex])
        viewState.checkSortOption(SORT_OPTIONS[sortIndex])
        oneXGamesManager.getCategories()
            .applySchedulers()
            .subscribe({ categories ->
                viewState.showChips(categories.map { it.id.toString() to it.name })
                // The chips start with "All" (id 0), so a category's chip is one place further on.
                viewState.setActiveChips(categories.indexOfFirst { it.id == categoryId } + 1)
            }, ::handleError)
            .disposeOnDestroy()
        updateCount()
    }

    fun onTypeOptionChecked(checkedId: Int) {
        typeIndex = TYPE_OPTIONS.indexOf(checkedId).coerceAtLeast(0)
        updateCount()
    }

    fun onSortOptionChecked(checkedId: Int) {
        sortIndex = SORT_OPTIONS.indexOf(checkedId).coerceAtLeast(0)
    }

    fun onChipSelected(id: Int) {
        categoryId = id
        updateCount()
    }

    fun resetFilters() {
        typeIndex = 0
        sortIndex = 0
        categoryId = 0
        updateCount()
    }

    fun onShowClicked() {
        oneXGamesManager.setTypeIndex(typeIndex)
        oneXGamesManager.setSortIndex(sortIndex)
        oneXGamesManager.saveCategoryId(categoryId)
        oneXGamesManager.setFilterEnabled(typeIndex != 0 || sortIndex != 0 || categoryId != 0)
        router.exit()
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun updateCount() {
        oneXGamesManager.countGames(typeIndex, categoryId)
            .applySchedulers()
            .subscribe(viewState::showCount, ::handleError)
            .disposeOnDestroy()
    }

    private companion object {
        /** The type options in the order of [OneXGamesManager.TYPE_ANY] and the following. */
        val TYPE_OPTIONS = listOf(R.id.rbAny, R.id.rbInApp, R.id.rbOnWeb)
        val SORT_OPTIONS = listOf(R.id.rbByPopular, R.id.rbByName)
    }
}
