/*
 * Holds typed references to the card_common_live views so callers never search by id after
 * binding. inflate builds the view tree and hands it to bind. bind looks up every child once and
 * stores it in a read-only public field, and it also accepts a tree inflated elsewhere. The stored
 * references stay those of the tree given at construction.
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

/** Binding of layout `card_common_live`. */
class CardCommonLiveBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val tvMatchDescription: TextView,
    @JvmField val ivFirstTeamImage: ImageView,
    @JvmField val llOneTeamPairContainerImages: LinearLayout,
    @JvmField val ivFirstPlayerOneTeamImage: ImageView,
    @JvmField val ivSecondPlayerOneTeamImage: ImageView,
    @JvmField val ivFirstTeamFavorite: ImageView,
    @JvmField val tvFirstTeamRedCards: TextView,
    @JvmField val tvFirstTeamName: TextView,
    @JvmField val tvFirstTeamScore: TextView,
    @JvmField val tvSecondTeamScore: TextView,
    @JvmField val statusView: TextView,
    @JvmField val tvSecondTeamName: TextView,
    @JvmField val tvSecondTeamRedCards: TextView,
    @JvmField val ivSecondTeamFavorite: ImageView,
    @JvmField val ivSecondTeamImage: ImageView,
    @JvmField val llTwoTeamPairContainerImages: LinearLayout,
    @JvmField val ivFirstPlayerTwoTeamImage: ImageView,
    @JvmField val ivSecondPlayerTwoTeamImage: ImageView,
) : ViewBinding {

    /**
     * Returns the exact view passed to bind, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflating with attachToParent false keeps root as the layout's own top view, not the
         * parent, while a non-null parent still supplies its layout params. The manual addView
         * then attaches it as inflate(..., true) would.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardCommonLiveBinding {
            val root = inflater.inflate(R.layout.card_common_live, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast is evaluated first, so a root that is not a ConstraintLayout throws
         * ClassCastException before any lookup. Each findViewById takes its type from the
         * constructor parameter in the same position, so the arguments must stay in parameter
         * order.
         */
        @JvmStatic
        fun bind(view: View): CardCommonLiveBinding = CardCommonLiveBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.tvMatchDescription),
            view.findViewById(R.id.ivFirstTeamImage),
            view.findViewById(R.id.llOneTeamPairContainerImages),
            view.findViewById(R.id.ivFirstPlayerOneTeamImage),
            view.findViewById(R.id.ivSecondPlayerOneTeamImage),
            view.findViewById(R.id.ivFirstTeamFavorite),
            view.findViewById(R.id.tvFirstTeamRedCards),
            view.findViewById(R.id.tvFirstTeamName),
            view.findViewById(R.id.tvFirstTeamScore),
            view.findViewById(R.id.tvSecondTeamScore),
            view.findViewById(R.id.statusView),
            view.findViewById(R.id.tvSecondTeamName),
            view.findViewById(R.id.tvSecondTeamRedCards),
            view.findViewById(R.id.ivSecondTeamFavorite),
            view.findViewById(R.id.ivSecondTeamImage),
            view.findViewById(R.id.llTwoTeamPairContainerImages),
            view.findViewById(R.id.ivFirstPlayerTwoTeamImage),
            view.findViewById(R.id.ivSecondPlayerTwoTeamImage),
        )
    }
}
