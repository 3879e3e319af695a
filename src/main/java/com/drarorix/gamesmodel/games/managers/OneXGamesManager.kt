package com.drarorix.gamesmodel.games.managers

import com.melvorix.onexuser.domain.entity.onexgame.GamesCategory
import io.reactivex.Observable
import io.reactivex.Single
import services.GamesServiceGenerator

/**
 * The games section's catalogue and the filter the user chose for it. One for the app: the filter
 * screen writes what the list of all games reads.
 */
class OneXGamesManager(private val gamesServiceGenerator: GamesServiceGenerator) {

    @Volatile private var sortIndex = 0
    @Volatile private var typeIndex = 0
    @Volatile private var categoryId = 0
    @Volatile private var filterEnabled = false

    private val service get() = gamesServiceGenerator.gamesService()

    fun getCategories(): Single<List<GamesCategory>> = service.getCategories()

    /** How many games of the catalogue a filter by [typeIndex] (see [TYPE_ANY]) and [categoryId] (0: all) keeps. */
    fun countGames(typeIndex: Int, categoryId: Int): Single<Long> =
        service.getGames().map { games ->
            games.count { game ->
                val typeMatches = when (typeIndex) {
                    TYPE_IN_APP -> !game.web
                    TYPE_ON_WEB -> game.web
                    else -> true
                }
                typeMatches && (categoryId == 0 || game.categoryId == categoryId)
            }.toLong()
        }

    fun getSortIndex(): Observable<Int> = Observable.fromCallable { sortIndex }

    fun setSortIndex(index: Int) {
        sortIndex = index
    }

    fun getTypeIndex(): Int = typeIndex

    fun setTypeIndex(index: Int) {
        typeIndex = index
    }

    fun getSavedCategoryId(): Single<Int> = Single.fromCallable { categoryId }

    fun saveCategoryId(id: Int) {
        categoryId = id
    }

    fun isFilterEnabled(): Boolean = filterEnabled

    fun setFilterEnabled(enabled: Boolean) {
        filterEnabled = enabled
    }

    companion object {
        const val TYPE_ANY = 0
        const val TYPE_IN_APP = 1
        const val TYPE_ON_WEB = 2
    }
}
