/*
 * Holds typed references to the views of the guess-card game screen, found by id in a layout
 * inflated elsewhere. There is no inflate method, so callers inflate the layout themselves and
 * pass its root to bind. That root must be a FrameLayout, or the cast throws. The start screen is
 * wrapped in a small holder that keeps only its root view.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.guesscard.views.GuessCardTableView
import org.melvorix.client.R

/** Binding of layout `activity_guess_card_x`. */
class ActivityGuessCardXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val guessCardView: GuessCardTableView,
    @JvmField val startScreen: StartScreen,
    @JvmField val buttonsLayout: LinearLayout,
    @JvmField val moreButton: Button,
    @JvmField val lessButton: Button,
    @JvmField val equalsButton: Button,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** What the table shows before a bet. */
    class StartScreen(@JvmField val root: View)

    companion object {
        /**
         * Each view is looked up once here, so views added or replaced later are not seen through
         * these fields.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityGuessCardXBinding = ActivityGuessCardXBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.backgroundImage),
            rootView.findViewById(R.id.contentLayout),
            rootView.findViewById(R.id.guessCardView),
            StartScreen(rootView.findViewById(R.id.startScreen)),
            rootView.findViewById(R.id.buttonsLayout),
            rootView.findViewById(R.id.moreButton),
            rootView.findViewById(R.id.lessButton),
            rootView.findViewById(R.id.equalsButton),
            rootView.findViewById(R.id.newCasinoBetView),
        )
    }
}
