/*
 * Holds bindings for market rows that inflate their layout and then find their views once by id: a
 * group header with title, arrow and pin, a bet cell, an accuracy group with its own list, and a
 * choice button. The binding for the hidden-groups counter differs, using the one inflated
 * [TextView] as both root and counter. Each inflate call builds a new view and a new binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.views.CouponMarkView

/** Binding of layout `market_header`: a market group's title, its arrow and its pin. */
class MarketHeaderBinding private constructor(
    private val rootView: View,
    @JvmField val tvTitle: TextView,
    @JvmField val ivArrow: ImageView,
    @JvmField val ivPin: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.market_header, parent, attachToParent).let {
                // `let` hands the inflated view to the constructor as the root and as the start of
                // each id lookup.
                MarketHeaderBinding(it, it.findViewById(R.id.tvTitle), it.findViewById(R.id.ivArrow), it.findViewById(R.id.ivPin))
            }
    }
}

/** Binding of layout `event_bet_item`: one bet's cell. */
class EventBetItemBinding private constructor(
    private val rootView: View,
    @JvmField val vBackground: View,
    @JvmField val tvBetTitle: TextView,
    @JvmField val tvCoefficient: TextView,
    @JvmField val ivCouponMarker: CouponMarkView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.event_bet_item, parent, attachToParent).let {
                // Each id must exist under the inflated view, or findViewById returns null.
                EventBetItemBinding(
                    it, it.findViewById(R.id.vBackground), it.findViewById(R.id.tvBetTitle),
                    it.findViewById(R.id.tvCoefficient), it.findViewById(R.id.ivCouponMarker),
                )
            }
    }
}

/** Binding of layout `event_bet_accuracy_item`: an accuracy group's chosen bet over its buttons. */
class EventBetAccuracyItemBinding private constructor(
    private val rootView: View,
    @JvmField val vBackground: View,
    @JvmField val tvName: TextView,
    @JvmField val tvSecondaryText: TextView,
    @JvmField val ivCouponMarker: CouponMarkView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.event_bet_accuracy_item, parent, attachToParent).let {
                // [recyclerView] is only found here; it still needs its own adapter and layout
                // manager before it shows any items.
                EventBetAccuracyItemBinding(
                    it, it.findViewById(R.id.vBackground), it.findViewById(R.id.tvName), it.findViewById(R.id.tvSecondaryText),
                    it.findViewById(R.id.ivCouponMarker), it.findViewById(R.id.recyclerView),
                )
            }
    }
}

/** Binding of layout `bet_choice_buttons`: one button of an accuracy group. */
class BetChoiceButtonsBinding private constructor(
    private val rootView: View,
    @JvmField val tvTitle: TextView,
    @JvmField val tvExtra: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.bet_choice_buttons, parent, attachToParent).let {
                // Binds only the title and extra texts; the root is the inflated view itself.
                BetChoiceButtonsBinding(it, it.findViewById(R.id.tvTitle), it.findViewById(R.id.tvExtra))
            }
    }
}

/** Binding of layout `hidden_markets_counter`: how many groups the user hid. */
class HiddenMarketsCounterBinding private constructor(private val rootView: TextView, @JvmField val tvCounter: TextView) : ViewBinding {

    /**
     * Returns the same view as [tvCounter], since one [TextView] is the whole layout.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with attach off and casts the result, which throws ClassCastException if the
         * layout's root is not a [TextView].
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            (inflater.inflate(R.layout.hidden_markets_counter, parent, false) as TextView).let {
                // Added by hand so the value cast and bound stays the counter [TextView] itself
                // rather than [parent].
                if (attachToParent) parent?.addView(it)
                // Passes the one view twice: as root and as counter.
                HiddenMarketsCounterBinding(it, it)
            }
    }
}
