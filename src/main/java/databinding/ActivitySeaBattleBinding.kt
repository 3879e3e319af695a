/*
 * Gives typed access to the sea-battle game screen: the background, the balance view, the game
 * view, a make-bet hint and a progress wheel under a FrameLayout root. inflate creates the layout
 * with no parent and passes its root to bind, which finds each view once by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.balance.change_balance.views.BalanceView
import com.melvorix.onexgames.features.seabattle.views.SeaBattleGameView
import org.melvorix.client.R

/** Binding of layout `activity_sea_battle`. */
class ActivitySeaBattleBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val balanceView: BalanceView,
    @JvmField val gameView: SeaBattleGameView,
    @JvmField val makeBetTv: TextView,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySeaBattleBinding =
            bind(inflater.inflate(R.layout.activity_sea_battle, null, false))

        /**
         * The balance view's id in the layout is balance_view, unlike the other ids, which match
         * their field names.
         */
        @JvmStatic
        fun bind(rootView: View): ActivitySeaBattleBinding = ActivitySeaBattleBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.balance_view),
            rootView.findViewById(R.id.gameView),
            rootView.findViewById(R.id.makeBetTv),
            rootView.findViewById(R.id.progress),
        )
    }
}
