/*
 * Reads the event's teams and suggested team ids from the server, in the language from
 * AppSettingsManager. The user's favourite team ids are kept on the device as one comma-separated
 * string in a private SharedPreferences file.
 */
package org.melvorix.qatar.impl.data

import android.content.Context
import kotlinx.coroutines.rx2.await
import network.ServiceGenerator
import retrofit2.http.GET
import retrofit2.http.Query
import settings.AppSettingsManager
import teams.QatarTeam

/**
 * The event's teams and the ids the server suggests, from the server; the user's favourite ids
 * are kept on the device.
 */
class QatarTeamsRepository(
    context: Context,
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    /**
     * The file name is "qatar_teams". The favourites key is the only key this class writes.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The service is requested again on each call and is not stored.
     */
    private fun service(): QatarService = serviceGenerator.getService()

    /**
     * A null teams list becomes empty, and a null name or image becomes an empty string, so every
     * QatarTeam has non-null text. Each call makes its own request.
     */
    suspend fun getTeams(): List<QatarTeam> =
        service().getTeams(appSettingsManager.getLang()).await().teams.orEmpty()
            .map { QatarTeam(it.id, it.name.orEmpty(), it.image.orEmpty()) }

    /**
     * Makes a separate request to the same endpoint as getTeams, so reading both costs two calls.
     */
    suspend fun getPredefinedTeamIds(): List<Long> =
        service().getTeams(appSettingsManager.getLang()).await().predefined.orEmpty()

    /**
     * A stored "3,17" gives [3, 17]. Pieces that don't parse as a Long are dropped rather than
     * failing.
     */
    fun getFavoriteTeamIds(): List<Long> =
        prefs.getString(KEY_FAVORITES, "").orEmpty().split(',').mapNotNull { it.toLongOrNull() }

    fun saveFavoriteTeamIds(ids: List<Long>) {
        // [3, 17] is stored as "3,17". Order and duplicates are kept as given, and apply writes in
        // the background.
        prefs.edit().putString(KEY_FAVORITES, ids.joinToString(",")).apply()
    }

    private companion object {
        const val PREFS_NAME = "qatar_teams"
        const val KEY_FAVORITES = "favorite_team_ids"
    }
}

interface QatarService {
    @GET("/qatar/teams")
    fun getTeams(@Query("lng") lang: String): io.reactivex.Single<QatarTeamsResponse>
}

class QatarTeamsResponse(val teams: List<QatarTeamResponse>?, val predefined: List<Long>?)

class QatarTeamResponse(val id: Long, val name: String?, val image: String?)
