/*
 * Shows a full-screen list of document types and reports the tapped one's documentType to the
 * caller as a fragment result under the request key, then closes. newInstance stores the title,
 * request key and list through the argument properties before the dialog is shown. While the
 * dialog is resumed, a global layout listener scrolls once so the first item flagged choose sits
 * near the middle of the list.
 */
package org.melvorix.personal.dialogs

import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentDocumentChoiceItemBinding
import com.melvorix.onexuser.data.models.profile.document.Type
import org.melvorix.ui_common.viewbinding.viewBinding
import arguments.IntArgument
import arguments.ListArgument
import arguments.StringBundleProperty
import org.melvorix.personal.R
import org.melvorix.ui_common.moxy.dialogs.IntellijFullScreenDialog
import adapters.DocumentsAdapter

class DocumentChoiceItemDialog : IntellijFullScreenDialog() {

    override val statusColor: Int = R.attr.statusBarColor

    private val viewBinding by viewBinding(FragmentDocumentChoiceItemBinding::bind)

    private var titleId: Int by IntArgument("TITLE_ID")
    private var requestKey: String by StringBundleProperty("REQUEST_KEY")
    private var documentsList: List<Type> by ListArgument("DOCUMENTS_ITEMS")

    override fun toolbarId() = R.id.toolbar

    override fun navigationIconResId() = R.drawable.ic_arrow_back

    override fun titleResId() = titleId

    private lateinit var adapter: DocumentsAdapter

    /**
     * Keeps the scroll to a single run, so later layout passes do not pull the list back to the
     * chosen item.
     */
    private var scrolled: Boolean = false

    override fun getLayoutId() = R.layout.fragment_document_choice_item

    override fun initViews() {
        adapter = DocumentsAdapter(
            documentsList
        ) {
            // The bundle key is the request key itself, so the caller reads the chosen
            // documentType with the same string it listened on.
            setFragmentResult(requestKey, bundleOf(requestKey to it.documentType))
            // Dismissing with state loss allowed avoids the exception a plain dismiss throws if
            // the state was already saved.
            dismissAllowingStateLoss()
        }
        viewBinding.itemsList.adapter = adapter
    }

    // Scrolls once so that the chosen item sits in the middle of the list.
    fun scrollToPosition(position: Int) {
        if (scrolled) return
        // Index -1 (nothing flagged choose) maps to position 0; the offset is half the list height
        // minus half the first child's height, e.g. 800 and 100 give 350, centering the item.
        scrolled = true
        (viewBinding.itemsList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(if (position == -1) 0 else position, viewBinding.itemsList.height / 2 - if (viewBinding.itemsList.childCount > 0) (viewBinding.itemsList.getChildAt(0)?.height ?: 0) / 2 else 0)
    }

    /**
     * Lazy creation keeps one listener instance, which removeOnGlobalLayoutListener needs to match
     * what was added.
     */
    private val globalListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            scrollToPosition(
                documentsList.indexOfFirst { it.choose }
            )
        }
    }

    override fun onPause() {
        // The listener lives only between onResume and onPause; re-adding it does not scroll again
        // because of the scrolled flag.
        viewBinding.itemsList.viewTreeObserver.removeOnGlobalLayoutListener(globalListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.itemsList.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    }

    companion object {

        fun newInstance(
            documentsList: List<Type>,
            titleId: Int,
            requestKey: String,
        ): DocumentChoiceItemDialog {
            return DocumentChoiceItemDialog().apply {
                this.requestKey = requestKey
                this.titleId = titleId
                this.documentsList = documentsList
            }
        }
    }
}
