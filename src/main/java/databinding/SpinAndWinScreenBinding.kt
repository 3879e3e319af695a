/*
 * Wraps the wheel section found inside `spin_and_win`: [bind] casts its root to [LinearLayout] and
 * finds the wheel, the bet view and the play, play-again and new-bet buttons once.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.spinandwin.views.SpinAndWinBetView
import com.melvorix.onexgames.features.spinandwin.views.SpinWheelView
import org.melvorix.client.R

/** Binding of the wheel part of layout `spin_and_win`: the wheel, the bets and the round's buttons. */
class SpinAndWinScreenBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val spinWheelView: SpinWheelView,
    @JvmField val spinAndWinBetView: SpinAndWinBetView,
    @JvmField val play: Button,
    @JvmField val playAgain: Button,
    @JvmField val newBet: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * Called from [SpinAndWinBinding.bind] with the view of id `spinAndWinScreen`; a root of
         * any type other than [LinearLayout] throws ClassCastException, and each id must exist
         * under it.
         */
        @JvmStatic
        fun bind(rootView: View): SpinAndWinScreenBinding = SpinAndWinScreenBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.spinWheelView),
            rootView.findViewById(R.id.spinAndWinBetView),
            rootView.findViewById(R.id.play),
            rootView.findViewById(R.id.playAgain),
            rootView.findViewById(R.id.newBet),
        )
    }
}
