/*
 * Typed access to the views of layout activity_durak_x: the background, a game container, the bet
 * view, a card layout, two hand views named opponent and you, the deck and table views, a status
 * text, actionsGroup (typed as a TextView) and an action button. bind finds each view once under
 * the FrameLayout root and hands them to the private constructor by position.
 */
package com.melvorix.onexgames.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.durak.views.DurakCardHandView
import com.melvorix.onexgames.features.durak.views.DurakCardTableView
import com.melvorix.onexgames.features.durak.views.DurakDeckView

/** Binding of layout `activity_durak_x`. */
class ActivityDurakXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val gameView: LinearLayout,
    @JvmField val casinoBetView: CasinoBetViewNew,
    @JvmField val cardsLayout: ConstraintLayout,
    @JvmField val opponent: DurakCardHandView,
    @JvmField val deckView: DurakDeckView,
    @JvmField val tableView: DurakCardTableView,
    @JvmField val you: DurakCardHandView,
    @JvmField val statusText: TextView,
    @JvmField val actionsGroup: TextView,
    @JvmField val actionButton: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * opponent and you are both DurakCardHandView, so swapping their lines here still compiles
         * but gives each hand the other's view; keep this order in step with the constructor. The
         * cast throws ClassCastException when the root is not a FrameLayout.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityDurakXBinding = ActivityDurakXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.gameView),
            rootView.findViewById(R.id.casinoBetView),
            rootView.findViewById(R.id.cardsLayout),
            rootView.findViewById(R.id.opponent),
            rootView.findViewById(R.id.deckView),
            rootView.findViewById(R.id.tableView),
            rootView.findViewById(R.id.you),
            rootView.findViewById(R.id.statusText),
            rootView.findViewById(R.id.actionsGroup),
            rootView.findViewById(R.id.actionButton),
        )
    }
}
