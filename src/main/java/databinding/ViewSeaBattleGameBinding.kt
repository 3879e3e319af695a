/*
 * Binds the sea battle game view, a merge inflated into parent: the names of the user's and the
 * bot's tables, both SeaBattleFieldView boards, the ships text, and the auto place and battle
 * start buttons in their group. Only inflate builds it, and parent is the binding's root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.client1.new_arch.presentation.ui.game.views.SeaBattleFieldView

/** Binding of layout `view_sea_battle_game`, merged into the game view [parent]. */
class ViewSeaBattleGameBinding private constructor(
    private val parent: ViewGroup,
    @JvmField val userTableName: TextView,
    @JvmField val botTableName: TextView,
    @JvmField val userField: SeaBattleFieldView,
    @JvmField val botField: SeaBattleFieldView,
    @JvmField val shipsHolder: TextView,
    @JvmField val buttonsGroup: LinearLayout,
    @JvmField val autoPlace: Button,
    @JvmField val theBattleBegins: Button,
) : ViewBinding {

    /**
     * Returns the parent the merge was inflated into, not a view of this layout.
     */
    override fun getRoot(): ViewGroup = parent

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewSeaBattleGameBinding {
            // Attaches since parent is not null; the children are then found in parent, so parent
            // must hold no earlier views with the same ids.
            inflater.inflate(R.layout.view_sea_battle_game, parent)
            return ViewSeaBattleGameBinding(
                parent,
                parent.findViewById(R.id.userTableName),
                parent.findViewById(R.id.botTableName),
                parent.findViewById(R.id.userField),
                parent.findViewById(R.id.botField),
                parent.findViewById(R.id.shipsHolder),
                parent.findViewById(R.id.buttonsGroup),
                parent.findViewById(R.id.autoPlace),
                parent.findViewById(R.id.theBattleBegins),
            )
        }
    }
}
