/*
 * Gives typed access to the nerves-of-steal game screen. It covers the field and the attempts
 * view, and the result block with the win, the coefficient and the take-prize button. It also
 * covers a make-bet hint and a progress wheel. inflate creates the layout without a parent and
 * hands its root to bind. bind finds each view once by id from the root and fails with a cast
 * error when the root is not a FrameLayout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.nervesofsteal.views.NervesOfStealAttemptsView
import com.melvorix.onexgames.features.nervesofsteal.views.NervesOfStealFieldView
import org.melvorix.client.R

/** Binding of layout `activity_nerves_of_steal`. */
class ActivityNervesOfStealBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val vField: NervesOfStealFieldView,
    @JvmField val vAttempts: NervesOfStealAttemptsView,
    @JvmField val llGameResult: LinearLayout,
    @JvmField val tvWin: TextView,
    @JvmField val tvCoef: TextView,
    @JvmField val btnTakePrize: Button,
    @JvmField val makeBetTv: TextView,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        /**
         * No parent is passed, so the root's layout_ attributes stay unapplied until it is added
         * to one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityNervesOfStealBinding =
            bind(inflater.inflate(R.layout.activity_nerves_of_steal, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityNervesOfStealBinding = ActivityNervesOfStealBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.vField),
            rootView.findViewById(R.id.vAttempts),
            rootView.findViewById(R.id.llGameResult),
            rootView.findViewById(R.id.tvWin),
            rootView.findViewById(R.id.tvCoef),
            rootView.findViewById(R.id.btnTakePrize),
            rootView.findViewById(R.id.makeBetTv),
            rootView.findViewById(R.id.progress),
        )
    }
}
