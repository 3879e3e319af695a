package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.melvorix.client.R

/**
 * Holds the game's markets below the match header; the header collapses as the markets list in
 * it scrolls (see MatchInfoContainerBehavior). Its container id is fixed, so the markets fragment
 * is found again after the screen is recreated.
 */
class BettingContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fragmentContainer = FrameLayout(context).also {
        it.id = R.id.bettingFragmentContainer
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val fragmentContainerId: Int get() = fragmentContainer.id
}
