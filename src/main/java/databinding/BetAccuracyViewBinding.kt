/*
 * Gives a custom cell typed access to its title and extra-line texts once their layout is inflated
 * straight into it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `bet_accuracy_view`, merged into its [ViewGroup] parent: the cell's title and extra line. */
class BetAccuracyViewBinding private constructor(
    private val rootView: View,
    @JvmField val tvTitle: TextView,
    @JvmField val tvExtra: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): BetAccuracyViewBinding {
            // With a parent given and no attach flag, inflate attaches the views to that parent,
            // which becomes the binding's root. If the parent holds more than one such layout, the
            // lookups return the first match.
            inflater.inflate(R.layout.bet_accuracy_view, parent)
            return BetAccuracyViewBinding(parent, parent.findViewById(R.id.tv_title), parent.findViewById(R.id.tv_extra))
        }
    }
}
