/*
 * Gives typed access to a group's title and to the LinearLayout that receives its bets.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `bet_group`: a market's title over the row of its bets. */
class BetGroupBinding private constructor(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val betGroup: LinearLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BetGroupBinding =
            bind(inflater.inflate(R.layout.bet_group, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): BetGroupBinding =
            BetGroupBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.bet_group))
    }
}
