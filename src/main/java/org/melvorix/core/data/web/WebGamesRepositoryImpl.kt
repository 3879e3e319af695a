/*
 * Routes web game state and game commands to WebGamesDataSource, and turns a user token into a
 * game frame URL. Selecting a game writes its id to both the data source and the search query
 * handler. loadGameData and loadToken both switch to the IO dispatcher and await UserManager's Rx
 * Single calls. loadToken prepares the session before it asks for the token.
 */
package org.melvorix.core.data.web

import com.melvorix.onexuser.domain.managers.UserManager
import dispatchers.CoroutineDispatchers
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import localization.LangMapper
import model.WebGameCommand
import org.melvorix.core.data.SearchQueryHandler
import repository.WebGamesRepository
import settings.AppSettingsManager

internal class WebGamesRepositoryImpl(
    private val userManager: UserManager,
    private val appSettingsManager: AppSettingsManager,
    private val webGamesDataSource: WebGamesDataSource,
    private val gameTypeDataSource: SearchQueryHandler,
    private val coroutineDispatchers: CoroutineDispatchers,
) : WebGamesRepository {

    override suspend fun saveWebGame(webGameCommand: WebGameCommand) {
        webGamesDataSource.emitCommand(webGameCommand)
    }

    override fun getWebGamesCount(): Int {
        return webGamesDataSource.gamesCount()
    }

    override fun clearWebGames() {
        webGamesDataSource.clear()
    }

    override fun hasActiveWebGame(): Boolean = webGamesDataSource.hasActiveGame()

    override fun setWebGamesEnabled(isEnabled: Boolean) = webGamesDataSource.setEnabled(isEnabled)

    /**
     * Writes the same id to both stores, the data source first.
     */
    override fun onGameSelected(gameId: Int) {
        webGamesDataSource.setGameId(gameId)
        gameTypeDataSource.saveGameId(gameId)
    }

    override fun isWebGamesLoaded(): Boolean {
        return webGamesDataSource.isLoaded()
    }

    override fun observeGames(): Flow<WebGameCommand> = webGamesDataSource.commands()

    override suspend fun loadGameData(gameId: Int, balanceId: Long): String =
        withContext(coroutineDispatchers.io) {
            // requestWithToken passes the token to the lambda, which returns it unchanged in
            // Single.just, and await suspends until that Single emits.
            val token = userManager.requestWithToken { token -> Single.just(token) }.await()
            // For gameId 7 and balanceId 42, the URL contains games/7?view=Mobile and &ai=42.
            buildGameUrl(gameId, balanceId, token)
        }

    // Builds the web game frame URL; the token is sent without its "Bearer " prefix.
    fun buildGameUrl(gameId: Int, balanceId: Long, token: String): String =
        "${appSettingsManager.baseUrl()}/games-frame/" +
            "games/$gameId?view=Mobile&wh=${appSettingsManager.whParam()}" +
            "&ut=${token.replace(BEARER_SNACK, "")}" +
            "&ai=$balanceId&lg=${LangMapper.toLangCode(appSettingsManager.language())}" +
            "&mpi=${appSettingsManager.getGroupId()}"

    override suspend fun loadToken(): String = withContext(coroutineDispatchers.io) {
        // The session must be ready before the token is requested, so this call is awaited first
        // and its result is dropped.
        userManager.prepareSession().await()
        userManager.requestWithToken { Single.just(it) }.await()
    }

    companion object {
        /**
         * String.replace removes every occurrence of this text in the token, not only a leading
         * one.
         */
        private const val BEARER_SNACK = "Bearer "
    }
}
