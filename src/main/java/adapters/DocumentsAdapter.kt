/*
 * Lists document types by title on the shared single-item base. A check view marks the chosen one,
 * its visibility following the item's choose flag.
 */
package adapters

import android.view.View
import android.widget.TextView
import com.melvorix.onexuser.data.models.profile.document.Type
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder

/** The identity documents to choose from; the chosen one is checked. */
class DocumentsAdapter(
    items: List<Type>,
    itemClick: (Type) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<Type>(items, itemClick) {

    override fun createViewHolder(view: View): BaseViewHolder<Type> = Holder(view)

    override fun getHolderLayout(viewType: Int): Int = R.layout.document_choice_item

    private class Holder(view: View) : BaseViewHolder<Type>(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val check: View = view.findViewById(R.id.check)

        override fun bind(item: Type) {
            title.text = item.documentType.title
            // INVISIBLE rather than GONE keeps the check's space in the layout, so the row does
            // not shift when the check appears.
            check.visibility = if (item.choose) View.VISIBLE else View.INVISIBLE
        }
    }
}
