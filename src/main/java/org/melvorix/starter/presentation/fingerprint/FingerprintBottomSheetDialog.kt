/*
 * Bottom-sheet dialog that starts fingerprint authentication as soon as its views are set up and
 * reports success to its opener as a fragment result under requestKey. Failed or help events and
 * stream errors only change the error text, so the user can retry without leaving the sheet. The
 * single live subscription is held in disposable, whose setter disposes any previous one. onPause
 * both ends the scan and closes the dialog.
 */
package org.melvorix.starter.presentation.fingerprint

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import arguments.StringBundleProperty
import com.mtramin.rxfingerprint.RxFingerprint
import com.mtramin.rxfingerprint.data.FingerprintAuthenticationException
import com.mtramin.rxfingerprint.data.FingerprintResult
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.melvorix.starter.R
import org.melvorix.starter.databinding.DialogFingerprintBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.onClick
import org.melvorix.ui_common.viewbinding.viewBinding

class FingerprintBottomSheetDialog : BaseBottomSheetDialogFragment<DialogFingerprintBinding>() {

    /**
     * The same string serves as the fragment result key and as the key of the boolean inside the
     * result bundle.
     */
    private var requestKey by StringBundleProperty("EXTRA_REQUEST_KEY")

    private var disposable: Disposable? = null
        set(value) {
            // The previous subscription is disposed before it is replaced.
            if (disposable?.isDisposed != true) disposable?.dispose()

            field = value
        }

    override fun getTitle(): String = getString(R.string.fingerprint_dialog_title)

    override fun getContainerId(): Int = R.id.parent

    override fun initViews() {
        super.initViews()

        binding.tvCancel.onClick { dismiss() }
        subscribeFingerprint()
    }

    private fun subscribeFingerprint() {
        // debounce passes on only an event followed by 500 ms of quiet, so a FAILED quickly
        // followed by AUTHENTICATED yields just AUTHENTICATED. observeOn moves delivery to the
        // main thread before the binding is touched.
        disposable = RxFingerprint.authenticate(requireContext())
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
            .subscribe({ fingerprintEvent ->
                when (fingerprintEvent.result) {
                    FingerprintResult.FAILED, FingerprintResult.HELP -> {
                        binding.tvError.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_soft))
                        binding.tvError.text = getString(R.string.fingerprint_error)
                    }
                    // The dialog stays open here; only the result is published.
                    FingerprintResult.AUTHENTICATED -> {
                        setFragmentResult(
                            requestKey,
                            bundleOf(requestKey to true)
                        )
                    }
                    else -> {
                        System.out.println(fingerprintEvent.result)
                    }
                }
            }, { fingerprintError ->
                binding.tvError.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_soft))
                binding.tvError.text =
                    if (fingerprintError is FingerprintAuthenticationException) getString(R.string.fingerprint_exception)
                    else getString(R.string.fingerprint_unknown_error)
            })
    }

    private fun unsubscribeFingerprint() {
        disposable?.dispose()
        // Assigning null goes through the setter, which skips dispose because the old subscription
        // was disposed on the line above.
        disposable = null
    }

    override fun getContentBackgroundId(): Int = R.attr.contentBackground

    override val binding: DialogFingerprintBinding by viewBinding(DialogFingerprintBinding::inflate)

    override fun onPause() {
        super.onPause()

        // The scan is stopped on every pause and the dialog is closed with it, so the sheet is
        // never left showing without a running scan.
        unsubscribeFingerprint()
        dismiss()
    }

    companion object {
        fun newInstance(requestKey: String) = FingerprintBottomSheetDialog().apply {
            this.requestKey = requestKey
        }
    }
}
