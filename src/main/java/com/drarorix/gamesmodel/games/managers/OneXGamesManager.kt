package com.drarorix.gamesmodel.games.managers

import com.melvorix.onexuser.domain.entity.onexgame.GamesCategory
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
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
            games.count { game -> matchesType(game, typeIndex) && (categoryId == 0 || game.categoryId == categoryId) }.toLong()
        }

    private fun matchesType(game: GpResult, typeIndex: Int): Boolean = when (typeIndex) {
        TYPE_IN_APP -> !game.web
        TYPE_ON_WEB -> game.web
        else -> true
    }

    /**
     * The games of the category [categoryId] (0: all) as the list shows them: kept by the type
     * chosen in the filter and, with the sort by name chosen, in alphabetical order. The catalogue
     * has no paging, so [force] changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getOneXGames(force: Boolean, categoryId: Int): Observable<List<GpResult>> =
        service.getGames().map { games ->
            val kept = games.filter { (categoryId == 0 || it.categoryId == categoryId) && matchesType(it, typeIndex) }
            if (sortIndex == SORT_BY_NAME) kept.sortedBy { it.gameName.lowercase(Locale.ROOT) } else kept
        }.toObservable()

    /** The games whose names hold [query], whatever their category. */
    fun getGamesByQuery(query: String): Observable<List<GpResult>> =
        service.getGames().map { games ->
            games.filter { it.gameName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) }
        }.toObservable()

    /** The games the cash-back may be chosen from whose names hold [query] (empty: all of them). */
    fun getCashBackGames(query: String): Single<List<OneXGamesTypeCommon>> =
        service.getGames().map { games ->
            games.filter { it.gameName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) }.map { it.gameType }
        }

    /** The games the cash-back of the month [month] may be chosen from. */
    fun getGamesForMonth(month: Int): Single<List<OneXGamesTypeCommon>> =
        service.getCashBackGames(month).map { games -> games.map { it.gameType } }

    /**
     * The range the filter narrows the games to. This filter narrows by type only, so the lower
     * bound is the type chosen ([TYPE_ANY]: none) and there is no upper one.
     */
    fun getMinMax(): Observable<Pair<Int, Int>> = Observable.fromCallable { typeIndex to 0 }

    /** Forgets the filter's type and category, as a list of all games that closes leaves them. */
    fun clear() {
        typeIndex = TYPE_ANY
        categoryId = 0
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
        const val SORT_BY_NAME = 1
    }
}
