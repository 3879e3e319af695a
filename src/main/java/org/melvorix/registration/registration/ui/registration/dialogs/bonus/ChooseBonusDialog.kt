/*
 * Shows the bonuses as a single-choice list. A tap posts the picked PartnerBonusInfo as a fragment
 * result under requestKey, using that same key inside the bundle, and then closes the dialog. show
 * sets the three arguments before showing, with the class's simple name as the tag.
 */
package org.melvorix.registration.registration.ui.registration.dialogs.bonus

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import arguments.IntArgument
import arguments.ListArgument
import arguments.StringBundleProperty
import com.melvorix.onexuser.data.models.profile.PartnerBonusInfo
import org.melvorix.registration.R
import org.melvorix.registration.registration.ui.registration.BaseRegistrationFragment.PartnerBonusItem

/** The bonuses a new user may take, the one taken now marked; the one picked comes back under the request key. */
class ChooseBonusDialog : DialogFragment() {

    private var bonuses: List<PartnerBonusInfo> by ListArgument("BONUSES")
    private var selectedBonusId by IntArgument("SELECTED_BONUS_ID")
    private var requestKey by StringBundleProperty("REQUEST_KEY")

    /**
     * The preselected row is the first bonus whose id equals selectedBonusId: for ids 3, 7, 9 and
     * a selected 7 it is row 1; with no match indexOfFirst gives -1 and no row is checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.registration_bonus)
        .setSingleChoiceItems(
            bonuses.map { PartnerBonusItem(it).showedText }.toTypedArray(),
            bonuses.indexOfFirst { it.id == selectedBonusId },
        ) { _, which ->
            setFragmentResult(requestKey, bundleOf(requestKey to bonuses[which]))
            dismiss()
        }
        .create()

    companion object {
        fun show(fragmentManager: FragmentManager, bonuses: List<PartnerBonusInfo>, selectedBonusId: Int, requestKey: String) =
            ChooseBonusDialog().apply {
                this.bonuses = bonuses
                this.selectedBonusId = selectedBonusId
                this.requestKey = requestKey
            }.show(fragmentManager, ChooseBonusDialog::class.java.simpleName)
    }
}
