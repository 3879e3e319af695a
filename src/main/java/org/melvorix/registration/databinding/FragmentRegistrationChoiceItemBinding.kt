/*
 * Holds typed references to the views of layout fragment_registration_choice_item: a list and an
 * empty-state view inside a LinearLayout root.
 */
package org.melvorix.registration.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.registration.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of layout `fragment_registration_choice_item`. */
class FragmentRegistrationChoiceItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val choiceItemRecyclerView: RecyclerView,
    @JvmField val lottieEmptyView: LottieEmptyView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /**
         * container is the root itself, passed twice, so container and getRoot() are the same
         * LinearLayout. Only the list and the empty view are looked up.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentRegistrationChoiceItemBinding = FragmentRegistrationChoiceItemBinding(
            rootView as LinearLayout,
            rootView,
            rootView.findViewById(R.id.choice_item_recycler_view),
            rootView.findViewById(R.id.lottie_empty_view),
        )
    }
}
