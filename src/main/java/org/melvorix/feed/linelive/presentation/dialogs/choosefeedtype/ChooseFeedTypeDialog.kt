/*
 * show stores the request key in the dialog's arguments. onCreateDialog reads the key back and
 * lists every LineLiveScreenType under the title LineLiveTitleProvider gives it. A tap sends the
 * chosen type to the parent FragmentManager. The request key serves as both the result key and the
 * key inside the bundle.
 */
package org.melvorix.feed.linelive.presentation.dialogs.choosefeedtype

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import titles.LineLiveTitleProvider

/** The feeds the title of a feed switches to; the choice goes to the opener under its request key. */
class ChooseFeedTypeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws NullPointerException if the dialog was created without the arguments that show
        // sets.
        val requestKey = requireArguments().getString(KEY_REQUEST)!!
        // The tapped index which is looked up in this same list, so the labels and the types share
        // one order.
        val types = LineLiveScreenType.entries
        return AlertDialog.Builder(requireContext())
            .setItems(types.map { getString(LineLiveTitleProvider.getTitle(it)) }.toTypedArray()) { _, which ->
                parentFragmentManager.setFragmentResult(requestKey, bundleOf(requestKey to types[which]))
            }
            .create()
    }

    companion object {
        /**
         * The key in the dialog's own arguments, not the caller's request key.
         */
        private const val KEY_REQUEST = "KEY_REQUEST"

        /**
         * The class name is used as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, requestKey: String) {
            ChooseFeedTypeDialog().apply { arguments = bundleOf(KEY_REQUEST to requestKey) }
                .show(fragmentManager, ChooseFeedTypeDialog::class.java.name)
        }
    }
}
