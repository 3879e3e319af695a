package screenstate

import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.CardModel
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.DurakGameModel
import org.melvorix.sportgame.impl.domain.models.cards.MatchReviewModel
import org.melvorix.sportgame.impl.domain.models.cards.PokerGameModel
import org.melvorix.sportgame.impl.domain.models.cards.SekaGameModel
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatistic
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.melvorix.sportgame.impl.domain.models.cards.VictoryFormulaGame
import stadium.StadiumInfo

/** The game screen's info cards: the main card, and each other card that has data (an empty one is not shown). */
data class GameInfoState(
    val cardsInfo: CardModel = CardModel(),
    val stadiumInfo: StadiumInfo = StadiumInfo.empty,
    val shortStatistic: ShortStatistic = ShortStatistic.empty,
    val matchReview: MatchReviewModel = MatchReviewModel.EMPTY,
    val battleship: BattleshipGameModel = BattleshipGameModel.EMPTY,
    val diceGameModel: DiceGameModel = DiceGameModel.EMPTY,
    val durakGameModel: DurakGameModel = DurakGameModel.EMPTY,
    val pokerGameModel: PokerGameModel = PokerGameModel.EMPTY,
    val sekaGameModel: SekaGameModel = SekaGameModel.EMPTY,
    val twentyOneGame: TwentyOneGame = TwentyOneGame.empty,
    val victoryFormulaGame: VictoryFormulaGame = VictoryFormulaGame.empty,
)
