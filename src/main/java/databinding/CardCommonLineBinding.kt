/*
 * Gives typed access to a match card in the line: its description, score, period info and match
 * timer. Each side also has a team image, a favourite mark, a name and a container holding two
 * player images. inflate creates the layout against the parent, attaches it only when asked and
 * hands it to bind. bind also works on a view inflated elsewhere, as long as its root is a
 * ConstraintLayout. Every view is looked up once, by id, from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.MatchTimerView

/** Binding of layout `card_common_line`. */
class CardCommonLineBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val tvScore: TextView,
    @JvmField val ivFirstTeamImage: ImageView,
    @JvmField val llOneTeamPairContainerImages: LinearLayout,
    @JvmField val ivFirstPlayerOneTeamImage: ImageView,
    @JvmField val ivSecondPlayerOneTeamImage: ImageView,
    @JvmField val ivFirstTeamFavorite: ImageView,
    @JvmField val tvFirstTeamName: TextView,
    @JvmField val tvMatchPeriodInfo: TextView,
    @JvmField val timerView: MatchTimerView,
    @JvmField val tvSecondTeamName: TextView,
    @JvmField val ivSecondTeamFavorite: ImageView,
    @JvmField val ivSecondTeamImage: ImageView,
    @JvmField val llTwoTeamPairContainerImages: LinearLayout,
    @JvmField val ivFirstPlayerTwoTeamImage: ImageView,
    @JvmField val ivSecondPlayerTwoTeamImage: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardCommonLineBinding {
            // Passing the parent lets the root's layout_ attributes become the parent's
            // LayoutParams. Attaching is left to the next line, so it happens only when
            // attachToParent is set and a parent exists.
            val root = inflater.inflate(R.layout.card_common_line, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): CardCommonLineBinding = CardCommonLineBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.tvMatchDescription),
            view.findViewById(R.id.tvScore),
            view.findViewById(R.id.ivFirstTeamImage),
            view.findViewById(R.id.llOneTeamPairContainerImages),
            view.findViewById(R.id.ivFirstPlayerOneTeamImage),
            view.findViewById(R.id.ivSecondPlayerOneTeamImage),
            view.findViewById(R.id.ivFirstTeamFavorite),
            view.findViewById(R.id.tvFirstTeamName),
            view.findViewById(R.id.tvMatchPeriodInfo),
            view.findViewById(R.id.timerView),
            view.findViewById(R.id.tvSecondTeamName),
            view.findViewById(R.id.ivSecondTeamFavorite),
            view.findViewById(R.id.ivSecondTeamImage),
            view.findViewById(R.id.llTwoTeamPairContainerImages),
            view.findViewById(R.id.ivFirstPlayerTwoTeamImage),
            view.findViewById(R.id.ivSecondPlayerTwoTeamImage),
        )
    }
}
