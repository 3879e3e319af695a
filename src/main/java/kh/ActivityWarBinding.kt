/*
 * Gives typed access to the views of the `activity_war` layout. `inflate` builds the view tree and
 * hands it to `bind`, which looks up each child by id once and stores it in a field.
 */
package kh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.common.views.cards.CasinoCardsView
import org.melvorix.client.R

/** Binding of layout `activity_war`. */
class ActivityWarBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val casinoCards: CasinoCardsView,
    @JvmField val cardWarPossibleWinTv: TextView,
    @JvmField val warButton: Button,
    @JvmField val surrenderWarButton: Button,
    @JvmField val progress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWarBinding {
            // The layout is inflated unattached, so only `attachToParent` decides whether it is
            // added. With a null parent nothing is attached, even when that flag is true.
            val root = inflater.inflate(R.layout.activity_war, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root is not a FrameLayout, and NullPointerException
         * from requireView at the first missing id.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityWarBinding = ActivityWarBinding(
            rootView as FrameLayout,
            rootView.requireView(R.id.backgroundImage),
            rootView.requireView(R.id.casinoCards),
            rootView.requireView(R.id.cardWarPossibleWinTv),
            rootView.requireView(R.id.warButton),
            rootView.requireView(R.id.surrenderWarButton),
            rootView.requireView(R.id.progress),
        )

        /**
         * The message names the missing id in its package:id/name form rather than as a raw
         * number.
         */
        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
