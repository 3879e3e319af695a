/*
 * Checks the game screen's mappers from state models to UI models with fixed inputs and no
 * backend. The content mapper chooses between a countdown with related games and the betting page.
 * The video mapper keeps only the broadcasts that are available. The info mapper builds the main
 * card, the statistic bars and the synthetic game cards. Each expected value follows from the
 * inputs by the arithmetic the tests name.
 */
package org.melvorix.sportgame.impl.screen

import gh.LinkBuilder
import java.time.Duration
import models.BattleshipGameItem
import models.CardCommonLineItem
import models.CardCommonLiveModel
import models.DiceItem
import models.GameScreenContentUiModel
import models.ShortStatisticItem
import models.VictoryFormulaItem
import network.ServiceModuleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.melvorix.client.R
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipMatchState
import org.melvorix.sportgame.impl.domain.models.cards.CardModel
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatistic
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatisticLine
import org.melvorix.sportgame.impl.domain.models.cards.TeamModel
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaTypeModel
import org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.shortinfo.ShortInfoModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameInfoUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toInfoCards
import org.melvorix.ui_common.resources.UiText
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameScreenContentUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameVideoUiModel
import screenstate.GameInfoState
import screenstate.GameScreenContentModel
import screenstate.GameVideoModel
import video.VideoItem

class GameScreenUiMappersTest {

    /**
     * The base content is a line game, 7, that is not counting down, which maps to the betting
     * page.
     */
    private val content = GameScreenContentModel(
        scoreVisible = true,
        timerVisible = false,
        gameId = 7L,
        subSportId = 0L,
        sportId = 1L,
        live = false,
        timerRunning = false,
        timer = Duration.ZERO,
    )

    @Test
    fun `a game counting down to its live start shows the related games with the time left`() {
        // 125 seconds is 2 minutes and 5 seconds, shown as "02:05" with the related games for game
        // 7.
        val counting = content.copy(scoreVisible = false, timerVisible = true, timerRunning = true, timer = Duration.ofSeconds(125))

        assertEquals(GameScreenContentUiModel.RelatedUiModel(7L, true, "02:05"), counting.toGameScreenContentUiModel())
        assertEquals(GameScreenContentUiModel.Betting(7L, 7L, false), content.toGameScreenContentUiModel())
    }

    @Test
    fun `only the broadcasts the game has become pages, the video before the zone`() {
        val video = GameVideoParams(7L, true, GameType.VIDEO, "video-url", "Video")
        val zone = GameVideoParams(7L, true, GameType.ZONE, "zone-url", "Zone")

        val both = GameVideoModel(videoAvailable = true, zoneAvailable = true, videoParams = video, zoneParams = zone)
        // Both broadcasts become pages, and the video always comes before the zone.
        assertEquals(listOf(VideoItem.Video(video), VideoItem.Zone(zone)), both.toGameVideoUiModel().items)

        val zoneOnly = both.copy(videoAvailable = false).toGameVideoUiModel()
        assertEquals(listOf(VideoItem.Zone(zone)), zoneOnly.items)
        // With no broadcasts the tabs are hidden.
        assertEquals(false, GameVideoModel().toGameVideoUiModel().tabsVisible)
    }

    private val game = GameInfoState(
        cardsInfo = CardModel(
            gameId = 7L,
            champName = "Premier League",
            cards = listOf(TeamModel(11L, "North FC", "", false), TeamModel(12L, "South United", "", false)),
            score = "2:1",
            timeStart = 10_000L,
        )
    )
    private val links = LinkBuilder(ServiceModuleProvider())

    @Test
    fun `a game not started yet counts down to its start, a live one shows its score`() {
        // With the clock at 9 000 and a start at 10 000, the card counts down 1 000 seconds and is
        // not live.
        val line = game.toGameInfoUiModel(links, nowSeconds = 9_000L).details.items.single() as CardCommonLineItem
        assertEquals(1_000L, line.timer.offsetSeconds)
        assertEquals(false, line.timer.isLive)

        val live = game.copy(cardsInfo = game.cardsInfo.copy(live = true)).toGameInfoUiModel(links).details.items.single()
        // Once live, the score "2:1" is split and the second team's part is "1".
        assertEquals("1", ((live as CardCommonLiveModel).secondScore as UiText.ByString).text)
    }

    @Test
    fun `the statistic bars share each row by the teams' values, a team at zero having none`() {
        val lines = listOf(ShortStatisticLine("Corners", 3, 1), ShortStatisticLine("Red cards", 2, 0), ShortStatisticLine("Penalties", 0, 0))
        // The statistic card comes right after the main card, at index 1.
        val infos = (game.copy(shortStatistic = ShortStatistic(7L, lines)).toGameInfoUiModel(links).details.items[1] as ShortStatisticItem).infos

        // Each ratio is a team's share of the row's total. Corners 3 and 1 give 3/4 = 0.75 and 1/4
        // = 0.25. Red cards 2 and 0 give 1 and 0. Penalties 0 and 0 fall back to 0.5 each.
        assertEquals(listOf(0.75f to 0.25f, 1f to 0f, 0.5f to 0.5f), infos.map { it.teamOneLineRatio to it.teamTwoLineRatio })
        // Only the Red cards row, where team two is at zero, shows team one's line alone; the 0 to
        // 0 row shows both.
        assertEquals(listOf(false, true, false), infos.map(ShortInfoModel::showOnlyTeamOneLine))
        assertEquals(listOf(false, false, false), infos.map(ShortInfoModel::showOnlyTeamTwoLine))
        // A state with no statistic maps to no statistic card.
        assertTrue(game.toGameInfoUiModel(links).details.items.none { it is ShortStatisticItem })
    }

    @Test
    fun `a synthetic game's card dims the side behind and marks the one ahead, and a card with no data is left out`() {
        val state = GameInfoState(
            cardsInfo = CardModel(champName = "Cup"),
            battleship = BattleshipGameModel(0L, "", BattleshipMatchState.PLAYER_TWO_WIN, 0, 2),
            victoryFormulaGame = VictoryFormulaGame(9L, VictoryFormulaTypeModel.SUM_MULTIPLY, listOf(2, 3, 4), listOf(1)),
        )
        // The cards come out in a fixed order, battleship before victory formula, and the
        // destructuring relies on that order.
        val (battleship, formula) = state.toInfoCards("North", "South")

        battleship as BattleshipGameItem
        // Player two has won, so player one is dimmed to 0.5 and player two stays at full alpha
        // with the leader background.
        assertEquals(listOf(0.5f, 1f), listOf(battleship.playerOneAlpha, battleship.playerTwoAlpha))
        assertEquals(listOf(R.drawable.mini_game_score, R.drawable.mini_game_score_leader), listOf(battleship.playerOneScoreBackground, battleship.playerTwoScoreBackground))
        formula as VictoryFormulaItem
        // Player one's numbers 2, 3 and 4 give "20", which equals (2 + 3) × 4. Player two's single
        // number gives "1", and its missing second number shows as an empty string.
        assertEquals(listOf("20", "1", ""), listOf(formula.playerOneScore, formula.playerTwoScore, formula.playerTwoSecondNumberValue).map { (it as UiText.ByString).text })
        // A state with no card data gives no cards at all.
        assertEquals(emptyList<Any>(), GameInfoState().toInfoCards("North", "South"))

        val dice = GameInfoState(diceGameModel = DiceGameModel(9L, listOf(6, 2, 4), listOf(3, 3))).toInfoCards("North", "South").single() as DiceItem
        // The total 8 equals player one's 6 + 2, and the second entry shows no total.
        assertEquals(listOf("8", ""), dice.playerOneDice.map { it.totalScore })
    }
}
