/*
 * Bindings for the two item layouts of a cyber match's composition. In the statistic row, the root
 * itself is the statistic view. The team block has a LinearLayout root that holds the team header
 * and the player list. Both bindings inflate detached and add the root to the parent only when
 * attachToParent is true.
 */
package org.melvorix.cyber.game.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.cyber.game.core.R
import org.melvorix.cyber.game.core.presentation.composition.players.CyberCompositionPlayersView
import org.melvorix.cyber.game.core.presentation.composition.players.CyberCompositionTeamView
import org.melvorix.cyber.game.core.presentation.composition.statistics.CyberCompositionStatisticView

/** Binding of layout `cyber_composition_statistic_container_item`. */
class CyberCompositionStatisticContainerItemBinding private constructor(
    private val rootView: CyberCompositionStatisticView,
) : ViewBinding {

    override fun getRoot(): CyberCompositionStatisticView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CyberCompositionStatisticContainerItemBinding {
            val root = inflater.inflate(R.layout.cyber_composition_statistic_container_item, parent, false)
            if (attachToParent) parent?.addView(root)
            // This binding has no bind of its own: the inflated root is cast directly, so a layout
            // whose root is a different view type throws ClassCastException here.
            return CyberCompositionStatisticContainerItemBinding(root as CyberCompositionStatisticView)
        }
    }
}

/** Binding of layout `cyber_composition_team_item`. */
class CyberCompositionTeamItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val teamView: CyberCompositionTeamView,
    @JvmField val playersView: CyberCompositionPlayersView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CyberCompositionTeamItemBinding {
            val root = inflater.inflate(R.layout.cyber_composition_team_item, parent, false)
            if (attachToParent) parent?.addView(root)
            // The same order as in the statistic binding: inflate detached, attach only on
            // request, then look up the children through bind.
            return bind(root)
        }

        /**
         * Both children are found by id in the given root; the root must be a LinearLayout, or the
         * cast throws.
         */
        @JvmStatic
        fun bind(rootView: View): CyberCompositionTeamItemBinding = CyberCompositionTeamItemBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.teamView),
            rootView.findViewById(R.id.playersView),
        )
    }
}
