/*
 * Wraps the views of an inflated favourites chips layout: bind finds the chip list and the app bar
 * by id under the given root, and getRoot returns that root.
 */
package com.melvorix.favorites.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.favorites.R

/** Binding of R.layout.fragment_favorite_chips. */
class FragmentFavoriteChipsBinding private constructor(
    private val rootView: View,
    @JvmField val chipsRv: RecyclerView,
    @JvmField val fixAppBarLayout: AppBarLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java code call bind on the class itself, without going through Companion.
         */
        @JvmStatic
        fun bind(view: View) = FragmentFavoriteChipsBinding(
            view,
            view.findViewById(R.id.chips_rv),
            view.findViewById(R.id.fix_app_bar_layout),
        )
    }
}
