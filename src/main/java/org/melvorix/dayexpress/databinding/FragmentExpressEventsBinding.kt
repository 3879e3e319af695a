/*
 * Binds the express events layout: `bind` casts the inflated root to `FrameLayout` and looks up
 * the list, the empty view and the progress bar by id.
 */
package org.melvorix.dayexpress.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.dayexpress.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of layout `fragment_express_events`. */
class FragmentExpressEventsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val rvEvents: RecyclerView,
    @JvmField val emptyView: LottieEmptyView,
    @JvmField val frameProgress: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        /**
         * Throws `ClassCastException` if the root is not a `FrameLayout`. It does no inflating;
         * each lookup takes its type from the constructor parameter.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentExpressEventsBinding = FragmentExpressEventsBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.rvEvents),
            rootView.findViewById(R.id.emptyView),
            rootView.findViewById(R.id.frameProgress),
        )
    }
}
