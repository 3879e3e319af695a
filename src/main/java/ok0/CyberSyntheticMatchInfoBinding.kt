/*
 * Binds a layout that is merged straight into an existing parent. inflate adds the layout's
 * children to that parent, and bind then reads them back from it by id. The parent itself becomes
 * the root, which is why the root is typed as a ViewGroup. bind can also be called alone on any
 * view that already holds these children.
 */
package ok0

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.cyber.game.synthetics.impl.presentation.matchinfo.GameTimerView
import org.melvorix.ui_common.viewcomponents.imageview.RoundCornerImageView

/** Binding of layout `cyber_synthetic_match_info` (a merge into the match info view). */
class CyberSyntheticMatchInfoBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val teamFirstLogo: RoundCornerImageView,
    @JvmField val teamFirstName: TextView,
    @JvmField val teamFirstFavorite: ImageView,
    @JvmField val teamSecondLogo: RoundCornerImageView,
    @JvmField val teamSecondName: TextView,
    @JvmField val teamSecondFavorite: ImageView,
    @JvmField val textScore: TextView,
    @JvmField val scoreInfo: TextView,
    @JvmField val preMatchGroup: Group,
    @JvmField val timerGroup: Group,
    @JvmField val timerMinutes: TextView,
    @JvmField val timerSeconds: TextView,
    @JvmField val timerDescription: TextView,
    @JvmField val gameTimerView: GameTimerView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView

    companion object {

        /**
         * Inflating with a non-null root and no attach flag attaches the children, which a merge
         * layout requires. With a null parent the inflater would throw.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CyberSyntheticMatchInfoBinding {
            inflater.inflate(R.layout.cyber_synthetic_match_info, parent)
            return bind(parent)
        }

        /**
         * This throws ClassCastException if rootView is not a ViewGroup. Views are matched to the
         * constructor by position, and each lookup takes its type from the parameter it fills.
         */
        @JvmStatic
        fun bind(rootView: View): CyberSyntheticMatchInfoBinding = CyberSyntheticMatchInfoBinding(
            rootView as ViewGroup,
            rootView.findViewById(R.id.teamFirstLogo),
            rootView.findViewById(R.id.teamFirstName),
            rootView.findViewById(R.id.teamFirstFavorite),
            rootView.findViewById(R.id.teamSecondLogo),
            rootView.findViewById(R.id.teamSecondName),
            rootView.findViewById(R.id.teamSecondFavorite),
            rootView.findViewById(R.id.textScore),
            rootView.findViewById(R.id.scoreInfo),
            rootView.findViewById(R.id.preMatchGroup),
            rootView.findViewById(R.id.timerGroup),
            rootView.findViewById(R.id.timerMinutes),
            rootView.findViewById(R.id.timerSeconds),
            rootView.findViewById(R.id.timerDescription),
            rootView.findViewById(R.id.gameTimerView),
        )
    }
}
