/*
 * Binds the layouts of several cards and rows: a stadium card, a match review card with its header
 * and event rows, and cards for sea battle, dice, durak, seka and victory formula games. Every
 * class has the same shape: a private constructor taking the root and its children, and an inflate
 * factory that inflates the layout, looks each child up on the returned view inside let and passes
 * them positionally. None has a bind method, so a view inflated elsewhere cannot be wrapped.
 * findViewById takes its type from the constructor parameter at each position. Arguments out of
 * order therefore either swap two same-typed views silently or throw ClassCastException when the
 * types differ.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.BattleshipBoardView
import org.melvorix.sportgame.impl.presentation.views.CardsView

/** Binding of layout `stadium_info`: the stadium card's photos and rows, and one of its rows. */
class StadiumInfoBinding private constructor(
    private val rootView: View,
    @JvmField val tvInfo: TextView,
    @JvmField val ivImage1: ImageView,
    @JvmField val ivImage2: ImageView,
    @JvmField val ivImage3: ImageView,
    @JvmField val ivImage4: ImageView,
    @JvmField val tvImageCount: TextView,
    @JvmField val ivFullScreen: ImageView,
    @JvmField val rvImages: RecyclerView,
) : ViewBinding {

    /**
     * rootView is typed as View and never cast, so a root of any view type is accepted.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The return type is inferred from let, which yields the binding built on the view the
         * inflater returned. A non-null parent supplies the layout params for the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.stadium_info, parent, attachToParent).let {
                // Eight children follow the root in parameter order: the info text, the image
                // slots ivImage1 to ivImage4, the count text, the full-screen icon and the images
                // list.
                StadiumInfoBinding(
                    it, it.findViewById(R.id.tvInfo), it.findViewById(R.id.ivImage1), it.findViewById(R.id.ivImage2),
                    it.findViewById(R.id.ivImage3), it.findViewById(R.id.ivImage4), it.findViewById(R.id.tvImageCount),
                    it.findViewById(R.id.ivFullScreen), it.findViewById(R.id.rvImages),
                )
            }
    }
}

/** Binding of layout `match_review_item`: the review card's events. */
class MatchReviewItemBinding private constructor(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Only the recyclerView id is looked up, so any other child of match_review_item is
         * reachable only through getRoot.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.match_review_item, parent, attachToParent).let {
                // If the layout holds more than one view with the recyclerView id, findViewById
                // returns the first match in tree order.
                MatchReviewItemBinding(
                    it, it.findViewById(R.id.recyclerView),
                )
            }
    }
}

/** Binding of layout `item_header`: a header of the review card. */
class ItemHeaderBinding private constructor(
    private val rootView: View,
    @JvmField val tvHeader: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.item_header, parent, attachToParent).let {
                // The header text is the only child exposed; everything else in item_header is
                // reachable only through getRoot.
                ItemHeaderBinding(
                    it, it.findViewById(R.id.tvHeader),
                )
            }
    }
}

/** Binding of layout `battleship`: the sea battle card. */
class BattleshipBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val tvPlayerOneScore: TextView,
    @JvmField val tvPlayerTwoScore: TextView,
    @JvmField val playerOneBoard: BattleshipBoardView,
    @JvmField val playerTwoBoard: BattleshipBoardView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.battleship, parent, attachToParent).let {
                // Seven children in order: the description, the two names, the two scores, then
                // the two BattleshipBoardView boards. The board lookups throw ClassCastException
                // if those ids name any other view type.
                BattleshipBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.tvPlayerOneName), it.findViewById(R.id.tvPlayerTwoName),
                    it.findViewById(R.id.tvPlayerOneScore), it.findViewById(R.id.tvPlayerTwoScore), it.findViewById(R.id.playerOneBoard),
                    it.findViewById(R.id.playerTwoBoard),
                )
            }
    }
}

/** Binding of layout `dice`: the dice card. */
class DiceBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val tvPlayerOneTotalScoreValue: TextView,
    @JvmField val tvPlayerTwoTotalScoreValue: TextView,
    @JvmField val tvDicePlayerOneIsLuckyIcon: TextView,
    @JvmField val ivDicePlayerOneIsServeIcon: ImageView,
    @JvmField val tvDicePlayerTwoIsLuckyIcon: TextView,
    @JvmField val tvDicePlayerTwoIsServeIcon: TextView,
    @JvmField val ivDicePlayerOne: ImageView,
    @JvmField val ivDicePlayerTwo: ImageView,
    @JvmField val rvDicePlayerOneHand: RecyclerView,
    @JvmField val rvDicePlayerTwoHand: RecyclerView,
) : ViewBinding {

    /**
     * Returns the top view of the dice layout, under which all thirteen bound children are found.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.dice, parent, attachToParent).let {
                // Thirteen children in order: the description, both names, both total scores,
                // player one's lucky and serve icons, player two's lucky and serve icons, both
                // dice images, then both hand lists.
                DiceBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.tvPlayerOneName), it.findViewById(R.id.tvPlayerTwoName),
                    it.findViewById(R.id.tvPlayerOneTotalScoreValue), it.findViewById(R.id.tvPlayerTwoTotalScoreValue), it.findViewById(R.id.tvDicePlayerOneIsLuckyIcon),
                    it.findViewById(R.id.ivDicePlayerOneIsServeIcon), it.findViewById(R.id.tvDicePlayerTwoIsLuckyIcon), it.findViewById(R.id.tvDicePlayerTwoIsServeIcon),
                    it.findViewById(R.id.ivDicePlayerOne), it.findViewById(R.id.ivDicePlayerTwo), it.findViewById(R.id.rvDicePlayerOneHand),
                    it.findViewById(R.id.rvDicePlayerTwoHand),
                )
            }
    }
}

/** Binding of layout `item_dice_round`: a round of a dice player. */
class ItemDiceRoundBinding private constructor(
    private val rootView: View,
    @JvmField val tvDiceOneScore: TextView,
    @JvmField val tvDiceTwoScore: TextView,
    @JvmField val tvTotalRoundScore: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.item_dice_round, parent, attachToParent).let {
                // Three texts in order: the first die's score, the second die's score and the
                // round total.
                ItemDiceRoundBinding(
                    it, it.findViewById(R.id.tvDiceOneScore), it.findViewById(R.id.tvDiceTwoScore), it.findViewById(R.id.tvTotalRoundScore),
                )
            }
    }
}

/** Binding of layout `durak`: the durak card. */
class DurakBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val tvPlayerOneStatus: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val tvPlayerTwoStatus: TextView,
    @JvmField val playerOneCards: CardsView,
    @JvmField val playerTwoCards: CardsView,
    @JvmField val rvPairCards: RecyclerView,
    @JvmField val tvCounterDeck: TextView,
    @JvmField val deckBackground: View,
    @JvmField val ivTrampCard: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * deckBackground is kept as a bare View, so only View members are reachable on it without
         * a cast.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.durak, parent, attachToParent).let {
                // Eleven children in order: the description, player one's name and status, player
                // two's name and status, the two CardsView hands, the pairs list, the deck counter
                // text, the deck background and the ivTrampCard image.
                DurakBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.tvPlayerOneName), it.findViewById(R.id.tvPlayerOneStatus),
                    it.findViewById(R.id.tvPlayerTwoName), it.findViewById(R.id.tvPlayerTwoStatus), it.findViewById(R.id.playerOneCards),
                    it.findViewById(R.id.playerTwoCards), it.findViewById(R.id.rvPairCards), it.findViewById(R.id.tvCounterDeck),
                    it.findViewById(R.id.deckBackground), it.findViewById(R.id.ivTrampCard),
                )
            }
    }
}

/** Binding of layout `seka_item`: the seka card. */
class SekaItemBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val rvPlayerOneHand: RecyclerView,
    @JvmField val rvPlayerTwoHand: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.seka_item, parent, attachToParent).let {
                // Five children in order: the description, both names, then both hand lists.
                // Because both lists are RecyclerViews, binding a hand to the wrong player's list
                // would still compile.
                SekaItemBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.tvPlayerOneName), it.findViewById(R.id.tvPlayerTwoName),
                    it.findViewById(R.id.rvPlayerOneHand), it.findViewById(R.id.rvPlayerTwoHand),
                )
            }
    }
}

/** Binding of layout `victory_formula`: the victory formula card. */
class VictoryFormulaBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val tvPlayerOneFormulaValue: TextView,
    @JvmField val tvPlayerOneScore: TextView,
    @JvmField val viewPlayerOneLabelA: View,
    @JvmField val viewPlayerOneLabelB: View,
    @JvmField val tvPlayerOneFirstNumber: TextView,
    @JvmField val tvPlayerOneFirstNumberValue: TextView,
    @JvmField val tvPlayerOneSecondNumber: TextView,
    @JvmField val tvPlayerOneSecondNumberValue: TextView,
    @JvmField val tvPlayerOneThirdNumber: TextView,
    @JvmField val tvPlayerOneThirdNumberValue: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val tvPlayerTwoFormulaValue: TextView,
    @JvmField val tvPlayerTwoScore: TextView,
    @JvmField val viewPlayerTwoLabelA: View,
    @JvmField val viewPlayerTwoLabelB: View,
    @JvmField val tvPlayerTwoFirstNumber: TextView,
    @JvmField val tvPlayerTwoFirstNumberValue: TextView,
    @JvmField val tvPlayerTwoSecondNumber: TextView,
    @JvmField val tvPlayerTwoSecondNumberValue: TextView,
    @JvmField val tvPlayerTwoThirdNumber: TextView,
    @JvmField val tvPlayerTwoThirdNumberValue: TextView,
) : ViewBinding {

    /**
     * Returns the inflated top view, under which all 23 bound children lie.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The label fields are bare Views, so only View members such as background and visibility
         * are reachable on them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.victory_formula, parent, attachToParent).let {
                // Twenty-three children: the description, then eleven per player in the same
                // order. That order is name, formula value, score, labels A and B, and three
                // number texts each followed by its value. Counting the description as 1, player
                // two's eleven begin at position 13.
                VictoryFormulaBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.tvPlayerOneName), it.findViewById(R.id.tvPlayerOneFormulaValue),
                    it.findViewById(R.id.tvPlayerOneScore), it.findViewById(R.id.viewPlayerOneLabelA), it.findViewById(R.id.viewPlayerOneLabelB),
                    it.findViewById(R.id.tvPlayerOneFirstNumber), it.findViewById(R.id.tvPlayerOneFirstNumberValue), it.findViewById(R.id.tvPlayerOneSecondNumber),
                    it.findViewById(R.id.tvPlayerOneSecondNumberValue), it.findViewById(R.id.tvPlayerOneThirdNumber), it.findViewById(R.id.tvPlayerOneThirdNumberValue),
                    it.findViewById(R.id.tvPlayerTwoName), it.findViewById(R.id.tvPlayerTwoFormulaValue), it.findViewById(R.id.tvPlayerTwoScore),
                    it.findViewById(R.id.viewPlayerTwoLabelA), it.findViewById(R.id.viewPlayerTwoLabelB), it.findViewById(R.id.tvPlayerTwoFirstNumber),
                    it.findViewById(R.id.tvPlayerTwoFirstNumberValue), it.findViewById(R.id.tvPlayerTwoSecondNumber), it.findViewById(R.id.tvPlayerTwoSecondNumberValue),
                    it.findViewById(R.id.tvPlayerTwoThirdNumber), it.findViewById(R.id.tvPlayerTwoThirdNumberValue),
                )
            }
    }
}

/** Binding of layout `item_event`: a player's event of the review card, drawn on the first or the second team's side. */
class ItemEventBinding private constructor(
    private val rootView: View,
    @JvmField val tvTimeEvent: TextView,
    @JvmField val tvAdditionalTime: TextView,
    @JvmField val vTopDivider: View,
    @JvmField val vBottomDivider: View,
    @JvmField val gOneTeamCommon: Group,
    @JvmField val gOneTeamAssistant: Group,
    @JvmField val gTwoTeamCommon: Group,
    @JvmField val gTwoTeamAssistant: Group,
    @JvmField val ivOneTeamEventIcon: ImageView,
    @JvmField val ivOneTeamCommonPlayer: ImageView,
    @JvmField val tvOneTeamCommonPlayerName: TextView,
    @JvmField val ivOneTeamAssistantPlayer: ImageView,
    @JvmField val tvOneTeamAssistantPlayerName: TextView,
    @JvmField val ivTwoTeamEventIcon: ImageView,
    @JvmField val ivTwoTeamCommonPlayer: ImageView,
    @JvmField val tvTwoTeamCommonPlayerName: TextView,
    @JvmField val ivTwoTeamAssistantPlayer: ImageView,
    @JvmField val tvTwoTeamAssistantPlayerName: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each of the four Groups switches visibility for all the views it references, so the
         * common and assistant parts of each team's side can be shown or hidden with one call.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.item_event, parent, attachToParent).let {
                // Eighteen children: time and added time, top and bottom dividers, the four
                // groups, then five per team in the same order. That order is event icon, common
                // player image and name, and assistant player image and name.
                ItemEventBinding(
                    it, it.findViewById(R.id.tvTimeEvent), it.findViewById(R.id.tvAdditionalTime),
                    it.findViewById(R.id.vTopDivider), it.findViewById(R.id.vBottomDivider),
                    it.findViewById(R.id.gOneTeamCommon), it.findViewById(R.id.gOneTeamAssistant),
                    it.findViewById(R.id.gTwoTeamCommon), it.findViewById(R.id.gTwoTeamAssistant),
                    it.findViewById(R.id.ivOneTeamEventIcon), it.findViewById(R.id.ivOneTeamCommonPlayer),
                    it.findViewById(R.id.tvOneTeamCommonPlayerName), it.findViewById(R.id.ivOneTeamAssistantPlayer),
                    it.findViewById(R.id.tvOneTeamAssistantPlayerName), it.findViewById(R.id.ivTwoTeamEventIcon),
                    it.findViewById(R.id.ivTwoTeamCommonPlayer), it.findViewById(R.id.tvTwoTeamCommonPlayerName),
                    it.findViewById(R.id.ivTwoTeamAssistantPlayer), it.findViewById(R.id.tvTwoTeamAssistantPlayerName),
                )
            }
    }
}
