/*
 * Hand-written view bindings for two card layouts. Each inflate call inflates its layout once and
 * looks up every child by id. The references are kept in public fields, so callers read views
 * without repeated lookups. The constructors are private, so inflate is the only way to get a
 * binding. When attachToParent is true, LayoutInflater returns the parent, so the parent becomes
 * rootView and the children are searched for inside it.
 */
package nj1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.CardsView

/** Binding of layout `poker_view`: the poker card. */
class PokerViewBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val itemsRecycler: RecyclerView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val playerOneFirstImage: ImageView,
    @JvmField val playerOneSecondImage: ImageView,
    @JvmField val playerOneCards: CardsView,
    @JvmField val tvPlayerOneCombination: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val playerTwoFirstImage: ImageView,
    @JvmField val playerTwoSecondImage: ImageView,
    @JvmField val playerTwoCards: CardsView,
    @JvmField val tvPlayerTwoCombination: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java callers write PokerViewBinding.inflate directly, without going
         * through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.poker_view, parent, attachToParent).let {
                // Views are matched to the constructor by position, and each findViewById takes
                // its type from the parameter it fills. Reordering the constructor's parameters
                // therefore means reordering these lookups in the same way.
                PokerViewBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.itemsRecycler), it.findViewById(R.id.tvPlayerOneName),
                    it.findViewById(R.id.playerOneFirstImage), it.findViewById(R.id.playerOneSecondImage), it.findViewById(R.id.playerOneCards),
                    it.findViewById(R.id.tvPlayerOneCombination), it.findViewById(R.id.tvPlayerTwoName), it.findViewById(R.id.playerTwoFirstImage),
                    it.findViewById(R.id.playerTwoSecondImage), it.findViewById(R.id.playerTwoCards), it.findViewById(R.id.tvPlayerTwoCombination),
                )
            }
    }
}

/** Binding of layout `twenty_one`: the 21 card. */
class TwentyOneBinding private constructor(
    private val rootView: View,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvPlayerOneName: TextView,
    @JvmField val tvPlayerOneScore: TextView,
    @JvmField val tvPlayerTwoName: TextView,
    @JvmField val tvPlayerTwoScore: TextView,
    @JvmField val cardsPlayerOne: CardsView,
    @JvmField val cardsPlayerTwo: CardsView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * This mirrors the poker binding: the layout is inflated once and then wrapped in a binding.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.twenty_one, parent, attachToParent).let {
                // The order follows the constructor, where both card views come after the four
                // name and score texts.
                TwentyOneBinding(
                    it, it.findViewById(R.id.tvMatchDescription), it.findViewById(R.id.tvPlayerOneName), it.findViewById(R.id.tvPlayerOneScore),
                    it.findViewById(R.id.tvPlayerTwoName), it.findViewById(R.id.tvPlayerTwoScore), it.findViewById(R.id.cardsPlayerOne),
                    it.findViewById(R.id.cardsPlayerTwo),
                )
            }
    }
}
