package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `game_header`: a game row's champ with its bell, video and star. */
class GameHeaderBinding private constructor(private val root: View) : ViewBinding {
    val title: TextView = root.findViewById(R.id.title)
    val notificationButton: ImageView = root.findViewById(R.id.notificationButton)
    val videoButton: ImageView = root.findViewById(R.id.videoButton)
    val favoriteButton: ImageView = root.findViewById(R.id.favoriteButton)

    override fun getRoot(): View = root

    companion object {
        fun bind(view: View) = GameHeaderBinding(view)
    }
}

/** Binding of layout `game_footer`: the count of a game's sub-games, which shows or hides them. */
class GameFooterBinding private constructor(private val root: View) : ViewBinding {
    val count: TextView = root.findViewById(R.id.count)
    val icon: ImageView = root.findViewById(R.id.icon)

    override fun getRoot(): View = root

    companion object {
        fun bind(view: View) = GameFooterBinding(view)
    }
}

/** Binding of layout `game_item`: a game's row, its header, teams, start or score, and footer. */
class GameItemBinding private constructor(private val root: View) : ViewBinding {
    val header: GameHeaderBinding = GameHeaderBinding.bind(root.findViewById(R.id.game_header))
    val teamOne: TextView = root.findViewById(R.id.teamOne)
    val teamTwo: TextView = root.findViewById(R.id.teamTwo)
    val info: TextView = root.findViewById(R.id.info)
    val footer: GameFooterBinding = GameFooterBinding.bind(root.findViewById(R.id.game_footer))

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            GameItemBinding(inflater.inflate(R.layout.game_item, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
