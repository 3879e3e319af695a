/*
 * Binds the compressed_card views, whose children are inflated straight into a caller's ViewGroup
 * rather than under a root of their own. inflate adds them to the parent, and bind then treats
 * that parent as the root, so getRoot returns the caller's container. Each of the four Group
 * fields switches visibility for all the views it references at once.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.sportgame.impl.presentation.views.CustomCutTextView

/** Binding of layout `compressed_card` (a merge layout: the parent is the root). */
class CompressedCardBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val tvMatchBaseInfo: TextView,
    @JvmField val tvScore: TextView,
    @JvmField val tvMatchName: TextView,
    @JvmField val tvOneTeamName: CustomCutTextView,
    @JvmField val tvTwoTeamName: CustomCutTextView,
    @JvmField val tvOneTeamGroupName: TextView,
    @JvmField val tvTwoTeamGroupName: TextView,
    @JvmField val ivOneTeam: ImageView,
    @JvmField val ivTwoTeam: ImageView,
    @JvmField val ivOneTeamFirsPlayer: ImageView,
    @JvmField val ivOneTeamSecondPlayer: ImageView,
    @JvmField val ivTwoTeamFirsPlayer: ImageView,
    @JvmField val ivTwoTeamSecondPlayer: ImageView,
    @JvmField val gLogosTeams: Group,
    @JvmField val gLogosPairTeams: Group,
    @JvmField val gTwoOpponents: Group,
    @JvmField val gMultiTeamsNames: Group,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {
        /**
         * Because parent is non-null, the two-argument inflate attaches to it and returns parent,
         * not a new view. Calling this twice on one parent adds a second set of children, and
         * bind's lookups then return the first-added matches.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CompressedCardBinding {
            inflater.inflate(R.layout.compressed_card, parent)
            return bind(parent)
        }

        /**
         * Any ViewGroup works as root because nothing is cast, and the lookups search all of
         * view's descendants, not only those this layout added.
         */
        @JvmStatic
        fun bind(view: ViewGroup): CompressedCardBinding = CompressedCardBinding(
            view,
            view.findViewById(R.id.tvMatchBaseInfo),
            view.findViewById(R.id.tvScore),
            view.findViewById(R.id.tvMatchName),
            view.findViewById(R.id.tvOneTeamName),
            view.findViewById(R.id.tvTwoTeamName),
            view.findViewById(R.id.tvOneTeamGroupName),
            view.findViewById(R.id.tvTwoTeamGroupName),
            view.findViewById(R.id.ivOneTeam),
            view.findViewById(R.id.ivTwoTeam),
            view.findViewById(R.id.ivOneTeamFirsPlayer),
            view.findViewById(R.id.ivOneTeamSecondPlayer),
            view.findViewById(R.id.ivTwoTeamFirsPlayer),
            view.findViewById(R.id.ivTwoTeamSecondPlayer),
            view.findViewById(R.id.gLogosTeams),
            view.findViewById(R.id.gLogosPairTeams),
            view.findViewById(R.id.gTwoOpponents),
            view.findViewById(R.id.gMultiTeamsNames),
        )
    }
}
