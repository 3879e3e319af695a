/*
 * View binding for the favourites games fragment. bind finds two RecyclerViews and a progress bar
 * by id in an inflated view and keeps them beside its root.
 */
package ag

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorix.favorites.R

/** Binding of R.layout.fragment_favorites_games. */
class FragmentFavoritesGamesBinding private constructor(
    private val rootView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val liveTopTitle: RecyclerView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each id must exist in the view, because the found views are passed to non-null
         * parameters.
         */
        @JvmStatic
        fun bind(view: View) = FragmentFavoritesGamesBinding(
            view,
            view.findViewById(R.id.recycler_view),
            view.findViewById(R.id.live_top_title),
            view.findViewById(R.id.progress_bar),
        )
    }
}
