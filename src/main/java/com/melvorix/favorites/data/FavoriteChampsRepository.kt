package com.melvorix.favorites.data

import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Single
import network.ServiceGenerator
import settings.AppSettingsManager

/** The signed-in user's favourite champs, as the champs lists star them. */
class FavoriteChampsRepository(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
    private val userManager: UserManager,
) {

    private fun service(): FavoritesService = serviceGenerator.getService()

    fun getFavoriteChampIds(): Single<Set<Long>> =
        userManager.secureRequestSingle { service().getFavoriteChamps(it, appSettingsManager.getLang()) }
            .map { list -> list.mapTo(mutableSetOf()) { it.id } }

    /** Adds the champ ([favorite]) or takes it off; the answer is whether it is a favourite afterwards. */
    fun setFavorite(champId: Long, favorite: Boolean): Single<Boolean> = if (favorite) {
        userManager.secureRequestSingle { service().addFavoriteChamp(it, FavoriteChampRequest(champId)) }.map { it.added }
    } else {
        userManager.secureRequestCompletable { service().removeFavoriteChamp(it, FavoriteChampRequest(champId)) }.toSingleDefault(false)
    }
}
