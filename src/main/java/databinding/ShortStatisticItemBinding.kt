/*
 * Wraps `short_statistic_item`: [bind] finds the two team logos and the info list once; [inflate]
 * just inflates the layout and forwards to [bind].
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `short_statistic_item`. */
class ShortStatisticItemBinding private constructor(
    private val rootView: View,
    @JvmField val ivTeamOneLogo: ImageView,
    @JvmField val ivTeamTwoLogo: ImageView,
    @JvmField val rvInfo: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShortStatisticItemBinding =
            bind(inflater.inflate(R.layout.short_statistic_item, parent, attachToParent))

        /**
         * [rvInfo] is only found here; it needs its own adapter and layout manager before it shows
         * rows. Each id must exist under [view].
         */
        @JvmStatic
        fun bind(view: View): ShortStatisticItemBinding = ShortStatisticItemBinding(
            view,
            view.findViewById(R.id.ivTeamOneLogo),
            view.findViewById(R.id.ivTeamTwoLogo),
            view.findViewById(R.id.rvInfo),
        )
    }
}
