/*
 * Wraps an already inflated fragment_document_choice_item view, keeping its LinearLayout root and
 * the RecyclerView found by itemsList.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.melvorix.client.R

/** Binding of layout `fragment_document_choice_item`. */
class FragmentDocumentChoiceItemBinding private constructor(
    private val rootView: LinearLayout,
    val itemsList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * bind is the only factory; a root that is not a LinearLayout throws ClassCastException.
         */
        fun bind(view: View): FragmentDocumentChoiceItemBinding =
            FragmentDocumentChoiceItemBinding(view as LinearLayout, view.findViewById(R.id.itemsList))
    }
}
