/*
 * Shows a bottom sheet with two actions and reports the choice as a fragment result under the
 * request key, then dismisses. The activate container sends true and the change container sends
 * false. show() stores the request key through the bundle property before showing the sheet under
 * a fixed tag.
 */
package org.melvorix.personal.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import databinding.DialogPhoneActionsBinding
import arguments.StringBundleProperty
import org.melvorix.personal.R
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.viewbinding.viewBinding

class PhoneActionsDialog : BaseBottomSheetDialogFragment<DialogPhoneActionsBinding>() {
    override fun getContainerId(): Int = R.id.root
    override fun getContentBackgroundId(): Int = R.attr.contentBackground
    override val binding: DialogPhoneActionsBinding by viewBinding(DialogPhoneActionsBinding::inflate)

    override fun getTitle(): String = resources.getString(R.string.select_action)

    private var requestKey: String by StringBundleProperty(EXTRA_REQUEST_KEY)

    override fun initViews() {
        with(binding) {
            activateContainer.onClick {
                // The result is one boolean under the request key: true for activate, false for
                // change.
                setFragmentResult(requestKey, bundleOf(requestKey to true))
                dismiss()
            }

            changeContainer.onClick {
                setFragmentResult(requestKey, bundleOf(requestKey to false))
                dismiss()
            }
        }
    }

    companion object {

        fun show(fragmentManager: FragmentManager, requestKey: String) {
            PhoneActionsDialog().apply {
                // The key must be set before show, since initViews reads it when wiring both click
                // handlers.
                this.requestKey = requestKey
            }.show(fragmentManager, PHONE_ACTIONS_DIALOG_TAG)
        }

        private const val EXTRA_REQUEST_KEY = "EXTRA_REQUEST_KEY"
        private const val PHONE_ACTIONS_DIALOG_TAG = "PHONE_ACTIONS_DIALOG_TAG"
    }
}
