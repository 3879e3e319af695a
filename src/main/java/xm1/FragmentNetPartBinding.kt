/*
 * Wraps an inflated fragment_net_part view. bind casts the given view to the root ScrollView, and
 * the teams layout inside it is looked up once as the binding is built.
 */
package xm1

import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.statistic.stage_net.presentation.view.TeamsLayout

/** Binding of layout `fragment_net_part`: the round's net in a scroll view. */
class FragmentNetPartBinding private constructor(
    val scrollView: ScrollView,
) : ViewBinding {
    /**
     * Found by id at construction, so later reads cost no lookup.
     */
    val teamsLayout: TeamsLayout = scrollView.findViewById(R.id.teamsLayout)

    override fun getRoot(): ScrollView = scrollView

    companion object {
        /**
         * Throws ClassCastException when the view passed is not a ScrollView.
         */
        fun bind(view: View) = FragmentNetPartBinding(view as ScrollView)
    }
}
