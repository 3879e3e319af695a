/*
 * Binds a match timer merged into parent: a status text, hours, minutes and seconds, and the
 * ConstraintLayout Group grHors, which sets the visibility of the views it references together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `view_match_timer`, a `<merge>` inflated into its [parent]. */
class ViewMatchTimerBinding private constructor(
    private val rootView: View,
    @JvmField val tvStatus: TextView,
    @JvmField val tvHours: TextView,
    @JvmField val tvMinutes: TextView,
    @JvmField val tvSeconds: TextView,
    @JvmField val grHors: Group,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewMatchTimerBinding {
            // Attaches to parent because parent is not null, as a merge requires.
            inflater.inflate(R.layout.view_match_timer, parent)
            return bind(parent)
        }

        /**
         * Takes any View; findViewById on a plain View finds only the view itself, so the children
         * are found only when view is the parent that holds them.
         */
        @JvmStatic
        fun bind(view: View): ViewMatchTimerBinding = ViewMatchTimerBinding(
            view,
            view.findViewById(R.id.tvStatus),
            view.findViewById(R.id.tvHours),
            view.findViewById(R.id.tvMinutes),
            view.findViewById(R.id.tvSeconds),
            view.findViewById(R.id.grHors),
        )
    }
}
