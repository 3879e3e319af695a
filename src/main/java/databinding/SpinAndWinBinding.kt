/*
 * Builds the spin-and-win screen: [inflate] creates `spin_and_win` with no parent, and [bind]
 * finds the background, the choice view, the bet text and bet view, and wraps the nested wheel
 * section in its own [SpinAndWinScreenBinding].
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.common.views.CasinoBetView
import com.melvorix.onexgames.features.spinandwin.views.SpinButtonChoiceView
import org.melvorix.client.R

/** Binding of layout `spin_and_win`. */
class SpinAndWinBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val spinAndWinScreen: SpinAndWinScreenBinding,
    @JvmField val spinButtonChoiceView: SpinButtonChoiceView,
    @JvmField val makeBetTextView: TextView,
    @JvmField val casinoBetView: CasinoBetView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        /**
         * With a null parent the layout's root gets no layout params from a parent, and the caller
         * must add or set the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SpinAndWinBinding =
            bind(inflater.inflate(R.layout.spin_and_win, null, false))

        /**
         * Casts the root to [FrameLayout]; the `spinAndWinScreen` view is bound at the same time.
         */
        @JvmStatic
        fun bind(rootView: View): SpinAndWinBinding = SpinAndWinBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            SpinAndWinScreenBinding.bind(rootView.findViewById(R.id.spinAndWinScreen)),
            rootView.findViewById(R.id.spinButtonChoiceView),
            rootView.findViewById(R.id.makeBetTextView),
            rootView.findViewById(R.id.casinoBetView),
        )
    }
}
