/*
 * Shows a message's casino promo code in a bottom sheet. Its button reports back to the fragment
 * manager that showed it. The code travels in the fragment's arguments, which show() sets. The
 * result handed back is empty, so whoever listens must already know which code was shown.
 */
package org.melvorix.messages.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.melvorix.messages.impl.R

/** The casino promo code of a message; its button answers the screen that showed it. */
class CasinoPromoCodeMessageBottomSheetOldFragment : BottomSheetDialogFragment() {

    /**
     * The layout is not attached here, because the dialog attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.casino_promo_code_message_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the sheet was created without going through show().
        view.findViewById<TextView>(R.id.promo_code).text = requireArguments().getString(PROMO_CODE)
        view.findViewById<Button>(R.id.copy_button).setOnClickListener {
            // The result bundle is empty: only the key tells the listener that the button was
            // pressed.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
            dismiss()
        }
    }

    companion object {
        private const val PROMO_CODE = "PROMO_CODE"
        private const val REQUEST_KEY = "CASINO_PROMO_CODE_MESSAGE_REQUEST_KEY"
        private const val TAG = "CasinoPromoCodeMessageBottomSheet"

        /**
         * Arguments survive recreation of the fragment, so the code is still shown after a
         * configuration change.
         */
        fun show(promoCode: String, fragmentManager: FragmentManager) {
            CasinoPromoCodeMessageBottomSheetOldFragment()
                .apply { arguments = bundleOf(PROMO_CODE to promoCode) }
                .show(fragmentManager, TAG)
        }
    }
}
