package org.melvorix.ui_common.moxy.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * An alert dialog of the app: the subclass fills the builder ([configureBuilder]) and names its
 * buttons; a button's click goes to [onPositiveClick] or [onNegativeClick], which decide whether
 * the dialog closes. [initViews] runs once the dialog shows, when its buttons exist.
 */
abstract class IntellijDialog : AppCompatDialogFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** The buttons' texts; 0 leaves a button out. */
    @StringRes
    open val positiveButtonText: Int = 0

    @StringRes
    open val cancelButtonText: Int = 0

    open fun configureBuilder(builder: AlertDialog.Builder) = Unit

    open fun initViews() = Unit

    open fun onPositiveClick() = Unit

    open fun onNegativeClick() = Unit

    fun getPositiveButton(): Button? = (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        configureBuilder(builder)
        if (positiveButtonText != 0) builder.setPositiveButton(positiveButtonText, null)
        if (cancelButtonText != 0) builder.setNegativeButton(cancelButtonText, null)
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        val alert = dialog as? AlertDialog ?: return
        alert.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { onPositiveClick() }
        alert.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { onNegativeClick() }
        initViews()
    }
}
