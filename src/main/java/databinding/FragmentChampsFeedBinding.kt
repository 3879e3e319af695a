/*
 * Binds an already inflated fragment_champs_feed view: a LinearLayout root holding a list, its
 * pull-to-refresh wrapper, an empty-state view and a nested selection panel. bind finds the panel
 * first and wraps it in its own binding, so the panel's cancel button is looked up only inside
 * that FrameLayout.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** The views of fragment_champs_feed that the champ list reads. */
class FragmentChampsFeedBinding private constructor(
    private val rootView: LinearLayout,
    val recyclerView: RecyclerView,
    val refresh: SwipeRefreshLayout,
    val lottieEmptyView: LottieEmptyView,
    val selection: ChampsSelectionBinding,
) : ViewBinding {

    /**
     * Returns the LinearLayout root, though the return type is only View.
     */
    override fun getRoot(): View = rootView

    /** The panel under the list that counts the marked champs. */
    class ChampsSelectionBinding(private val rootView: FrameLayout, val btnCancel: Button) : ViewBinding {
        override fun getRoot(): FrameLayout = rootView
    }

    companion object {
        /**
         * A root other than a LinearLayout throws ClassCastException while the constructor
         * arguments are evaluated, after the panel lookup has already run.
         */
        fun bind(view: View): FragmentChampsFeedBinding {
            val selection = view.findViewById<FrameLayout>(R.id.selection)
            return FragmentChampsFeedBinding(
                view as LinearLayout,
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.refresh),
                view.findViewById(R.id.lottieEmptyView),
                ChampsSelectionBinding(selection, selection.findViewById(R.id.btnCancel)),
            )
        }
    }
}
