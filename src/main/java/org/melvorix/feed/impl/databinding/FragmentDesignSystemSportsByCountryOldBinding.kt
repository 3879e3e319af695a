/*
 * Holds the views of fragment_design_system_sports_by_country_old. These are the filter icon, two
 * lists (one of countries, one of sports), a swipe-to-refresh view, an empty-state view, and a
 * bottom bar with its frame. inflate inflates the layout and hands it to bind. bind finds each
 * view by id and passes them to the constructor in declared order.
 */
package org.melvorix.feed.impl.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView
import org.melvorix.uikit.components.bottombar.BottomBar

/**
 * The parameters are positional. bind must pass the views in this same order, or views of matching
 * types could land in the wrong field.
 */
class FragmentDesignSystemSportsByCountryOldBinding private constructor(
    private val rootView: LinearLayout,
    val filter: ImageView,
    val recyclerCountries: RecyclerView,
    val swipeRefreshView: SwipeRefreshLayout,
    val recyclerSports: RecyclerView,
    val lottieEmptyView: LottieEmptyView,
    val bottomBarGroup: FrameLayout,
    val bottomBar: BottomBar,
) : ViewBinding {

    /**
     * Returns the LinearLayout the layout was inflated into.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * attachToParent is passed straight to the inflater; the binding's root is whatever
         * inflate returns.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDesignSystemSportsByCountryOldBinding =
            bind(inflater.inflate(R.layout.fragment_design_system_sports_by_country_old, parent, attachToParent))

        /**
         * Throws ClassCastException if the root is not a LinearLayout. The two RecyclerView
         * lookups must keep their ids in the same order as the fields.
         */
        @JvmStatic
        fun bind(view: View): FragmentDesignSystemSportsByCountryOldBinding = FragmentDesignSystemSportsByCountryOldBinding(
            view as LinearLayout,
            view.findViewById(R.id.filter),
            view.findViewById(R.id.recyclerCountries),
            view.findViewById(R.id.swipeRefreshView),
            view.findViewById(R.id.recyclerSports),
            view.findViewById(R.id.lottieEmptyView),
            view.findViewById(R.id.bottomBarGroup),
            view.findViewById(R.id.bottomBar),
        )
    }
}
