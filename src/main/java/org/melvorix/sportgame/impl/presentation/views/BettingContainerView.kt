package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.behaviors.RelatedContainerBehavior

/**
 * Holds the game's markets right below the match header (as the related games are kept there);
 * the header collapses as the markets list in it scrolls (see MatchInfoContainerBehavior). Its
 * container id is fixed, so the markets fragment is found again after the screen is recreated.
 */
class BettingContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    private val fragmentContainer = FrameLayout(context).also {
        it.id = R.id.bettingFragmentContainer
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val fragmentContainerId: Int get() = fragmentContainer.id

    override fun getBehavior(): CoordinatorLayout.Behavior<*> = RelatedContainerBehavior()
}
