/*
 * Holds typed references to the rules screen's views, each looked up once by bind under the given
 * root. getRoot hands that root back as the LinearLayout the layout must have.
 */
package com.melvorix.info.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of layout `rules_fragment`. */
class RulesFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recycler: RecyclerView,
    @JvmField val progress: ProgressBar,
    @JvmField val lottieErrorView: LottieEmptyView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java call bind on the class. The cast throws ClassCastException when the
         * layout's root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): RulesFragmentBinding = RulesFragmentBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.recycler),
            rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.lottieErrorView),
            rootView.findViewById(R.id.toolbar),
        )
    }
}
