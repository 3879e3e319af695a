/*
 * View binding for the Red Dog layout, offering bind only, with no inflate. It groups the choice
 * row with its text view and its continue and raise buttons in UserChoiceField. The fields are
 * JvmField, so Java code reads them directly.
 */
package kh

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.reddog.views.RedDogFlipCard
import com.melvorix.onexgames.features.reddog.views.RedDogStatusView
import org.melvorix.client.R

/** Binding of layout `activity_red_dog`. */
class ActivityRedDogBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val cardPoker: RedDogFlipCard,
    @JvmField val imageManager: RedDogStatusView,
    @JvmField val userChoiceField: UserChoiceField,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The continue-or-raise row, shown once the outer cards are dealt. */
    class UserChoiceField(
        @JvmField val root: LinearLayout,
        @JvmField val gameActionsView: TextView,
        @JvmField val toContinue: Button,
        @JvmField val toRaise: Button,
    )

    companion object {

        @JvmStatic
        fun bind(rootView: View): ActivityRedDogBinding {
            // The row is found first so that its three children are looked up inside it only. If
            // the id is missing, choices is null and the next findViewById call throws a
            // NullPointerException.
            val choices = rootView.findViewById<LinearLayout>(R.id.userChoiceField)
            // The cast throws ClassCastException if the view passed in is not the layout's
            // FrameLayout root.
            return ActivityRedDogBinding(
                rootView as FrameLayout,
                rootView.findViewById(R.id.backgroundImage),
                rootView.findViewById(R.id.cardPoker),
                rootView.findViewById(R.id.imageManager),
                UserChoiceField(
                    choices,
                    choices.findViewById(R.id.gameActionsView),
                    choices.findViewById(R.id.toContinue),
                    choices.findViewById(R.id.toRaise),
                ),
                rootView.findViewById(R.id.newCasinoBetView),
            )
        }
    }
}
