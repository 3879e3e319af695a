package org.melvorix.sportgame.impl.presentation.screen.mappers

import cardmodels.CompressedCardUiModel
import gh.LinkBuilder
import java.time.Duration
import matchtimer.MatchTimerUiModel
import models.ActionPanelUiModel
import models.CardCommonLineItem
import models.CardCommonLiveModel
import models.GameInfoUiModel
import models.GameScreenContentUiModel
import models.GameTabUiModel
import models.GameToolbarUiModel
import models.GameVideoUiModel
import models.ShortStatisticItem
import org.melvorix.client.R
import org.melvorix.sportgame.impl.domain.models.GameScreenCardTabsType
import org.melvorix.sportgame.impl.domain.models.cards.CardModel
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatisticLine
import org.melvorix.sportgame.impl.domain.models.cards.TeamModel
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo.ShortInfoModel
import org.melvorix.ui_common.resources.UiText
import screenstate.ActionPanelModel
import screenstate.CardTabsState
import screenstate.GameInfoState
import screenstate.GameScreenContentModel
import screenstate.GameToolbarModel
import screenstate.GameVideoModel
import video.VideoItem

/** The favourite icon shows only once the game's favourite state is known, so it never flips on load. */
fun ActionPanelModel.toActionPanelUiModel() = ActionPanelUiModel(
    marketsVisible = hasMarketGraphs,
    statisticVisible = hasStatistic,
    favoriteVisible = favoriteLoaded,
    notificationVisible = alertsAvailable,
    marketsIcon = R.drawable.glyph_forecast,
    statisticIcon = R.drawable.glyph_info_full_statistic,
    favoriteIcon = if (isFavorite) R.drawable.ic_favorite_active_dialog_new else R.drawable.ic_favorite_inactive_dialog_new,
    notificationIcon = if (isSubscribed) R.drawable.ic_bell_on_new else R.drawable.ic_bell_off_new,
)

/**
 * The pager holds the video before the zone, so the broadcast type's ordinal is its page. A tab
 * opened while no broadcast shows yet gets its page a moment later, once the pager is filled.
 */
fun CardTabsState.toGameTabUiModel(): GameTabUiModel = when (selectedTab) {
    GameScreenCardTabsType.INFORMATION -> GameTabUiModel.InformationTabUiModel(cardPosition)
    GameScreenCardTabsType.BROADCASTING -> GameTabUiModel.BroadcastingTabUiModel(broadcastType, !isVideoOpen)
}

/** While the header counts down (a game not on offer yet), the related games show instead of the markets. */
fun GameScreenContentModel.toGameScreenContentUiModel(): GameScreenContentUiModel =
    if (timerVisible) {
        GameScreenContentUiModel.RelatedUiModel(gameId, timerRunning, timer.toTimerText())
    } else {
        GameScreenContentUiModel.Betting(gameId, gameId, live)
    }

private fun Duration.toTimerText(): String = "%02d:%02d".format(toMinutes(), toSecondsPart())

fun GameToolbarModel.toGameToolbarUiModel() = GameToolbarUiModel(
    title = title,
    filterIcon = if (marketsFilterApplied) R.drawable.ic_filter_active else R.drawable.ic_filter_inactive,
    collapseIcon = if (allMarketsExpanded) R.drawable.ic_arrow_collapse else R.drawable.ic_arrow_expand,
    quickBetIcon = if (quickBetEnabled) R.drawable.ic_quick_bet_active else R.drawable.ic_quick_bet,
)

/** Video before zone, as [toGameTabUiModel] counts the pages; the tabs show only with a broadcast. */
fun GameVideoModel.toGameVideoUiModel(): GameVideoUiModel {
    val items = listOfNotNull(
        videoParams?.takeIf { videoAvailable }?.let(VideoItem::Video),
        zoneParams?.takeIf { zoneAvailable }?.let(VideoItem::Zone),
    )
    return GameVideoUiModel(items, items.isNotEmpty())
}

/**
 * The main card of a two-sided game, then the short statistic card when the server counts any
 * figure, then the other cards it has data for ([toInfoCards]); a game with fewer teams, or none
 * loaded yet, shows no card.
 * A live game shows its score ("first:second"); a game not started yet counts down to its start
 * as of [nowSeconds]. Logos come as paths of the server's domain.
 */
fun GameInfoState.toGameInfoUiModel(
    linkBuilder: LinkBuilder,
    nowSeconds: Long = System.currentTimeMillis() / 1000,
): GameInfoUiModel {
    val first = cardsInfo.cards.getOrNull(0) ?: return GameInfoUiModel(GameInfoUiModel.Details(emptyList()), CompressedCardUiModel.Empty)
    val second = cardsInfo.cards.getOrNull(1) ?: return GameInfoUiModel(GameInfoUiModel.Details(emptyList()), CompressedCardUiModel.Empty)
    val scores = cardsInfo.score.split(":")
    val card = if (!cardsInfo.live) cardsInfo.toLineCard(first, second, linkBuilder, nowSeconds) else CardCommonLiveModel(
        matchDescription = cardsInfo.champName,
        firstTeamId = first.id,
        firstTeamName = first.name,
        firstTeamLogoUrl = linkBuilder.concatPathWithBaseUrl(first.logo),
        firstTeamFavorite = first.isFavorite,
        firstTeamFavoriteRes = first.favoriteRes(),
        firstTeamRedCards = 0,
        firstScore = UiText.ByString(scores.getOrElse(0) { "" }),
        secondTeamId = second.id,
        secondTeamName = second.name,
        secondTeamLogoUrl = linkBuilder.concatPathWithBaseUrl(second.logo),
        secondTeamFavorite = second.isFavorite,
        secondTeamFavoriteRes = second.favoriteRes(),
        secondTeamRedCards = 0,
        secondScore = UiText.ByString(scores.getOrElse(1) { "" }),
        secondTeamPlayerOneLogoUrl = "",
        secondTeamPlayerTwoLogoUrl = "",
        isPairTeams = false,
        showLabels = false,
        status = UiText.ByString(""),
    )
    val compressed = CompressedCardUiModel.ScoreTeams(
        cardsInfo.score, UiText.ByString(cardsInfo.champName), UiText.ByString(first.name), UiText.ByString(second.name)
    )
    val statistic = shortStatistic.takeIf { it.lines.isNotEmpty() }?.let {
        ShortStatisticItem(false, linkBuilder.concatPathWithBaseUrl(first.logo), linkBuilder.concatPathWithBaseUrl(second.logo), it.lines.map(::toShortInfo))
    }
    return GameInfoUiModel(GameInfoUiModel.Details(listOfNotNull(card, statistic) + toInfoCards(first.name, second.name)), compressed)
}

private fun TeamModel.favoriteRes() = if (isFavorite) R.drawable.ic_favorite_active_dialog_new else R.drawable.ic_favorite_inactive_dialog_new

private fun CardModel.toLineCard(first: TeamModel, second: TeamModel, linkBuilder: LinkBuilder, nowSeconds: Long) = CardCommonLineItem(
    description = champName,
    score = null,
    firstTeamId = first.id,
    firstTeamName = first.name,
    firstTeamImage = linkBuilder.concatPathWithBaseUrl(first.logo),
    isFirstTeamFavorite = first.isFavorite,
    firstIconRes = first.favoriteRes(),
    secondTeamId = second.id,
    secondTeamName = second.name,
    secondTeamImage = linkBuilder.concatPathWithBaseUrl(second.logo),
    isSecondTeamFavorite = second.isFavorite,
    secondIconRes = second.favoriteRes(),
    secondPlayerOneImage = "",
    secondPlayerTwoImage = "",
    isPair = false,
    hasLabels = false,
    periodInfo = null,
    timer = MatchTimerUiModel(
        isLive = false,
        timeSeconds = 0L,
        offsetSeconds = timeStart - nowSeconds,
        isBackward = false,
        hasPeriodName = false,
        periodName = "",
    ),
)

/**
 * The two bars of a line share the row by the teams' values; a team at zero has no bar, and when
 * neither has counted anything yet both bars take half.
 */
private fun toShortInfo(line: ShortStatisticLine): ShortInfoModel {
    val total = line.teamOne + line.teamTwo
    val teamOneRatio = if (total == 0) 0.5f else line.teamOne.toFloat() / total
    return ShortInfoModel(
        name = line.title,
        teamOneValue = line.teamOne.toString(),
        teamTwoValue = line.teamTwo.toString(),
        showOnlyTeamOneLine = total > 0 && line.teamTwo == 0,
        showOnlyTeamTwoLine = total > 0 && line.teamOne == 0,
        teamOneLineRatio = teamOneRatio,
        teamTwoLineRatio = 1f - teamOneRatio,
        teamOneLineBackground = R.drawable.background_round_rectangle,
        teamTwoLineBackground = R.drawable.background_round_rectangle,
    )
}
