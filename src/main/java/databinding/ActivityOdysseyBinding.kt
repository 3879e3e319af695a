/*
 * Gives typed access to the odyssey game screen. Over the background it holds a progress bar, the
 * crystal field, six coefficient views, a start screen, a finish screen and the casino bet view.
 * Only bind exists, so the layout is inflated elsewhere, and the root passed in must be a
 * FrameLayout. The finish screen's result text and buttons are looked up inside their own
 * container, while every other view is found from the root.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.odyssey.views.OdysseyCrystalCoefView
import com.melvorix.onexgames.features.odyssey.views.OdysseyCrystalFieldView

/** Binding of layout `activity_odyssey`. */
class ActivityOdysseyBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val odysseyProgress: ProgressBar,
    @JvmField val crystalField: OdysseyCrystalFieldView,
    @JvmField val collectCrystalsTv: TextView,
    @JvmField val firstCoefView: OdysseyCrystalCoefView,
    @JvmField val secondCoefView: OdysseyCrystalCoefView,
    @JvmField val thirdCoefView: OdysseyCrystalCoefView,
    @JvmField val fourthCoefView: OdysseyCrystalCoefView,
    @JvmField val fifthCoefView: OdysseyCrystalCoefView,
    @JvmField val sixthCoefView: OdysseyCrystalCoefView,
    @JvmField val startScreen: StartScreen,
    @JvmField val finishScreen: FinishScreen,
    @JvmField val casinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /**
     * Keeps only the start screen's container; nothing inside it is bound.
     */
    class StartScreen(@JvmField val root: LinearLayout)

    /** The round's result with playing again and a new game. */
    class FinishScreen(
        @JvmField val root: LinearLayout,
        @JvmField val resultText: TextView,
        @JvmField val playAgainBtn: Button,
        @JvmField val newGameBtn: Button,
    )

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityOdysseyBinding {
            // Found first so that the finish screen's children can be looked up within it. Their
            // ids then need to be unique only inside that container, and the container itself must
            // be present.
            val finish = rootView.findViewById<LinearLayout>(R.id.finishScreen)
            return ActivityOdysseyBinding(
                rootView as FrameLayout,
                rootView.findViewById(R.id.backgroundImage),
                rootView.findViewById(R.id.odysseyProgress),
                rootView.findViewById(R.id.crystalField),
                rootView.findViewById(R.id.collectCrystalsTv),
                rootView.findViewById(R.id.firstCoefView),
                rootView.findViewById(R.id.secondCoefView),
                rootView.findViewById(R.id.thirdCoefView),
                rootView.findViewById(R.id.fourthCoefView),
                rootView.findViewById(R.id.fifthCoefView),
                rootView.findViewById(R.id.sixthCoefView),
                StartScreen(rootView.findViewById(R.id.startScreen)),
                FinishScreen(
                    finish,
                    finish.findViewById(R.id.resultText),
                    finish.findViewById(R.id.playAgainBtn),
                    finish.findViewById(R.id.newGameBtn),
                ),
                rootView.findViewById(R.id.casinoBetView),
            )
        }
    }
}
