package mapper

import eventrepositories.CoefViewPrefsRepository
import model.GameDetails
import model.SubGame
import models.FavoriteStatus
import org.melvorix.sportgame.impl.domain.models.cards.CardModel
import org.melvorix.sportgame.impl.domain.models.cards.TeamModel
import screenstate.GameInfoState
import org.melvorix.client.R
import org.melvorix.sportgame.impl.data.models.GameDetailsResponse
import org.melvorix.ui_common.providers.StringUtilsProvider
import settings.AppSettingsManager
import sport.Sport

/**
 * What the feed is asked for one game: the user's id and coefficient view, since the feed answers
 * with the coefficients as that user reads them, cut when [cutCoef] asks it; [whence] asks for the
 * game with its sub games.
 */
fun createGameDetailsParams(
    gameId: Long,
    userId: Long,
    cutCoef: Boolean,
    whence: Boolean,
    live: Boolean,
    appSettingsManager: AppSettingsManager,
    coefViewPrefsRepositoryProvider: CoefViewPrefsRepository
): Map<String, Any> = mapOf(
    "id" to gameId,
    "lng" to appSettingsManager.getLang(),
    "partner" to appSettingsManager.getRefId(),
    "cfView" to coefViewPrefsRepositoryProvider.getCoefViewType().ordinal,
    "userId" to userId,
    "cutCoef" to cutCoef,
    "whence" to whence,
    "live" to live
)

/** The sport is named from the sports dictionary; an unknown one stays unnamed. */
fun GameDetailsResponse.toGameDetails(sportModelList: List<Sport>): GameDetails = GameDetails(
    id = id ?: 0L,
    sportId = sportId ?: 0L,
    sportName = sportModelList.firstOrNull { it.id == sportId }?.name.orEmpty(),
    champName = champName.orEmpty(),
    teamOne = teamOne.orEmpty(),
    teamTwo = teamTwo.orEmpty(),
    score = score.orEmpty(),
    timeStart = timeStart ?: 0L,
    live = live ?: false,
    subGames = subGames.orEmpty().map { SubGame(it.id ?: 0L, it.title.orEmpty()) },
    teamOneId = teamOneId ?: 0L,
    teamTwoId = teamTwoId ?: 0L
)

/** The main game as the first of its sub games. */
fun GameDetails.toSubGames(stringUtilsProvider: StringUtilsProvider): SubGame =
    SubGame(id, stringUtilsProvider.getString(R.string.main_game))

/**
 * The game as its cards read it. The feed sends no flags for the other cards, so each is asked
 * for and the server's answer decides (an empty or failed one is not shown); the review is of a
 * live game only, and the stadium is looked up by the game's own id.
 */
fun GameDetails.toCardDetails() = org.melvorix.sportgame.api.gamescreen.domain.models.GameDetails(
    gameId = id,
    isMatchReviewAvailable = live,
    sportId = sportId,
    isStadiumAvailable = true,
    isHosted = true,
    fallbackId = id,
    isShortStatisticAvailable = true
)

/** The main card of the game, its teams marked as the user follows them. */
fun mapGameDetailsToGameInfo(gameDetails: GameDetails, favoriteStatus: FavoriteStatus) = GameInfoState(
    cardsInfo = CardModel(
        gameId = gameDetails.id,
        sportId = gameDetails.sportId,
        champName = gameDetails.champName,
        cards = listOf(
            TeamModel(gameDetails.teamOneId, gameDetails.teamOne, "", false),
            TeamModel(gameDetails.teamTwoId, gameDetails.teamTwo, "", false)
        ),
        score = gameDetails.score,
        live = gameDetails.live,
        timeStart = gameDetails.timeStart
    ).withFavorites(favoriteStatus)
)

fun CardModel.withFavorites(status: FavoriteStatus) = copy(
    cards = cards.mapIndexed { index, team ->
        team.copy(isFavorite = if (index == 0) status.isFirstFavorite else status.isSecondFavorite)
    }
)
