package binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import org.melvorix.toto.R

/** Binding of layout `item_toto_accuracy`, bound on the view it was inflated into. */
class ItemTotoAccuracyBinding private constructor(
    private val rootView: View,
    @JvmField val textView: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun bind(rootView: View): ItemTotoAccuracyBinding =
            ItemTotoAccuracyBinding(rootView, rootView.findViewById(R.id.textView))
    }
}
