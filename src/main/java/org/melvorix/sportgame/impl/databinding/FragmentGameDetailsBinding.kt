/*
 * Wraps the inflated game screen layout: bind casts the given root to a CoordinatorLayout and
 * looks up the toolbar, match info, progress bar, related and betting containers by id. Each view
 * is kept in a public field for Kotlin and Java callers. The binding holds nothing but these view
 * references, so it can only be built once the layout has been inflated.
 */
package org.melvorix.sportgame.impl.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.BettingContainerView
import org.melvorix.sportgame.impl.presentation.views.GameScreenToolbarView
import org.melvorix.sportgame.impl.presentation.views.RelatedContainerView
import org.melvorix.sportgame.impl.presentation.views.matchinfo.MatchInfoContainerView

/** Binding of layout `fragment_game_details`, the game screen. */
class FragmentGameDetailsBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val gameToolbar: GameScreenToolbarView,
    @JvmField val matchInfoContainerView: MatchInfoContainerView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val relatedContainer: RelatedContainerView,
    @JvmField val bettingContainer: BettingContainerView,
) : ViewBinding {

    /**
     * Hands out the root with its concrete type, so callers get a CoordinatorLayout without a cast
     * of their own.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * The cast throws ClassCastException if the given view is not a CoordinatorLayout; each
         * findViewById takes its type argument from the constructor parameter it fills.
         */
        @JvmStatic
        fun bind(view: View): FragmentGameDetailsBinding = FragmentGameDetailsBinding(
            view as CoordinatorLayout,
            view.findViewById(R.id.gameToolbar),
            view.findViewById(R.id.matchInfoContainerView),
            view.findViewById(R.id.progressBar),
            view.findViewById(R.id.relatedContainer),
            view.findViewById(R.id.bettingContainer),
        )
    }
}
