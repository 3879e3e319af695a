package com.melvorix.favorites.data

import com.melvorix.favorites.ui.fragment.LastActionChipType
import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.cyber.game.core.domain.FavoriteTeamsRepository
import settings.AppSettingsManager

/**
 * The lists under the favourites' and the last actions' chips beside the games, as the names the
 * user sees. The teams are the ones followed on this device; the rest the server keeps per user.
 */
class FavoriteListsRepository(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val userManager: UserManager,
    private val favoriteTeamsRepository: FavoriteTeamsRepository,
) {

    private fun service(): FavoritesService = serviceGenerator.getService()

    private fun names(request: (String) -> Single<List<NamedItemResponse>>): Single<List<String>> =
        userManager.secureRequestSingle(request).map { list -> list.mapNotNull { it.name } }

    fun champs(): Single<List<String>> = names { service().getFavoriteChamps(it, appSettingsManager.getLang()) }

    fun teams(): Single<List<String>> =
        favoriteTeamsRepository.getFavoriteTeams().firstOrError().map { teams -> teams.map { it.title } }

    fun casinoGames(): Single<List<String>> = names { service().getFavoriteCasinoGames(it) }

    /** [ALL][LastActionChipType.ALL] is the sport, games-section and casino lists one after another. */
    fun lastActions(type: LastActionChipType): Single<List<String>> =
        if (type == LastActionChipType.ALL) {
            Single.concat(LastActionChipType.values().filter { it != type }.map(::lastActions))
                .toList().map { it.flatten() }
        } else {
            names { service().getLastActions(it, type.name.lowercase()) }
        }
}
