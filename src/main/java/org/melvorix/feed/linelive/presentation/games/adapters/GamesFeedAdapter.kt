package org.melvorix.feed.linelive.presentation.games.adapters

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import org.melvorix.domain.betting.feed.linelive.models.Game
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.feed.linelive.presentation.games.delegate.bet.BetListUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.bet.betGroupAdapterDelegate
import org.melvorix.feed.linelive.presentation.games.delegate.games.GamesDelegate
import org.melvorix.feed.linelive.presentation.games.delegate.games.GamesDelegateImpl
import org.melvorix.feed.linelive.presentation.games.delegate.games.gameAdapterDelegate
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameClickModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameTitleUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameUiModel
import org.melvorix.feed.linelive.presentation.games.delegate.games.multiteam.MultiTeamGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.oneteam.OneTeamGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.tennis.TennisGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.twoteam.LineGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.games.twoteam.LiveGameUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.SubGamesUiMapper
import org.melvorix.feed.linelive.presentation.games.delegate.subgames.subGameAdapterDelegate
import org.melvorix.ui_common.providers.ImageUtilitiesProvider

/**
 * The games of a feed as [GamesDelegateImpl] makes their rows, each game by the kind of row its
 * rules pick; under each its markets (every one in [GamesListAdapterMode.FULL], the first only in
 * [GamesListAdapterMode.SHORT]) and, once its counter shows them, its sub-games. The rows show no
 * pictures and resolve their own texts, so [imageManager] and [stringsManager] serve none;
 * [uiGameMapper] and [gameUtilsProvider] stand for what the rows' mappers now make themselves. A
 * row's counter shows and hides its sub-games through [GamesDelegateImpl], not through
 * [onFilterSubGamesClickListener].
 */
@Suppress("UNUSED_PARAMETER")
class GamesFeedAdapter(
    imageManager: ImageUtilitiesProvider,
    stringsManager: (Int) -> String,
    onLineClickListener: (Game) -> Unit,
    onNotificationClickListener: (Game) -> Unit,
    onVideoClickListener: (Game) -> Unit,
    onFavoriteSelectedListener: (Game) -> Unit,
    onFavoriteSubGameSelectedListener: (GameZip) -> Unit,
    onSubGameClickListener: (GameZip) -> Unit,
    onFilterSubGamesClickListener: (Game) -> Unit,
    onBetClickListener: (GameZip, BetZip) -> Unit,
    onBetLongClickLister: (GameZip, BetZip) -> Unit,
    dateFormatter: DateFormatter,
    uiGameMapper: (Game) -> String,
    singleBetGameModelMapper: BetListUiMapper,
    gameUtilsProvider: (GameZip) -> String,
) : ListDelegationAdapter<List<Any>>(gameAdapterDelegate(), betGroupAdapterDelegate(), subGameAdapterDelegate()) {

    private var games: List<Game> = emptyList()
    private var mode = GamesListAdapterMode.FULL

    private val gamesDelegate: GamesDelegate = SubGamesUiMapper(GameTitleUiMapper()).let { subGames ->
        GamesDelegateImpl(
            OneTeamGameUiMapper(singleBetGameModelMapper, subGames, dateFormatter),
            TennisGameUiMapper(singleBetGameModelMapper, subGames),
            MultiTeamGameUiMapper(singleBetGameModelMapper, subGames, dateFormatter),
            LiveGameUiMapper(singleBetGameModelMapper, subGames),
            LineGameUiMapper(singleBetGameModelMapper, subGames, dateFormatter),
        )
    }

    private val clickModel = GameClickModel(
        onItemClick = { onLineClickListener(gameOf(it)) },
        onNotificationClick = { onNotificationClickListener(gameOf(it)) },
        onVideoClick = { onVideoClickListener(gameOf(it)) },
        onFavoriteClick = { onFavoriteSelectedListener(gameOf(it)) },
        onSubGameClick = onSubGameClickListener,
        onSubGameFavoriteClick = onFavoriteSubGameSelectedListener,
        onBetClick = onBetClickListener,
        onBetLongClick = onBetLongClickLister,
    )

    init {
        items = emptyList()
        // The delegate lives as long as this adapter, so the subscription needs no disposing.
        gamesDelegate.expandedGameIdStream.subscribe { rebuild() }
    }

    fun setGameMode(gameMode: GamesListAdapterMode) {
        mode = gameMode
        rebuild()
    }

    /** [forceUpdate] redraws every row even where the list is the same one. */
    fun setItems(newItems: List<Game>, forceUpdate: Boolean) {
        if (!forceUpdate && newItems == games) return
        games = newItems
        rebuild()
    }

    fun updateCounter(position: Int, count: Long) = rebuild()

    private fun gameOf(zip: GameZip): Game = games.first { it.zip.id == zip.id }

    private fun rebuild() {
        val rows = gamesDelegate.buildGameList(clickModel, games.map { it.zip }, mode, true, true, false)
        items = rows.flatMap { row ->
            val game = row as GameUiModel
            listOf(game) + game.betGroups + game.subGames?.takeIf { it.isExpanded }?.subGames.orEmpty()
        }
        notifyDataSetChanged()
    }
}
