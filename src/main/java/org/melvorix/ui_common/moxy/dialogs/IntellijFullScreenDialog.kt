package org.melvorix.ui_common.moxy.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import moxy.MvpAppCompatDialogFragment
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * A Moxy dialog that covers the whole screen. Dependencies are injected before Moxy creates the
 * presenters in `super.onCreate`, because the presenters are provided from injected factories.
 */
abstract class IntellijFullScreenDialog : MvpAppCompatDialogFragment(), BaseNewView {

    /** Theme attribute holding the status bar colour while the dialog is up; 0 keeps the window's. */
    @get:AttrRes
    open val statusColor: Int = 0

    open fun injectDependencies() {}

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initViews() {}

    /** The layout's toolbar, which gets [titleResId] and a [navigationIconResId] that closes the dialog; 0 for none. */
    @IdRes
    open fun toolbarId(): Int = 0

    @StringRes
    open fun titleResId(): Int = 0

    @DrawableRes
    open fun navigationIconResId(): Int = 0

    fun toolbar(): Toolbar? = toolbarId().takeIf { it != 0 }?.let { view?.findViewById(it) }

    /** Back while the dialog is up: true lets the dialog close as usual, false means it is handled. */
    open fun onBackPressed(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireContext(), theme).also { dialog ->
            dialog.onBackPressedDispatcher.addCallback(this) {
                if (this@IntellijFullScreenDialog.onBackPressed()) {
                    isEnabled = false
                    dialog.onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar()?.let { toolbar ->
            titleResId().takeIf { it != 0 }?.let(toolbar::setTitle)
            navigationIconResId().takeIf { it != 0 }?.let(toolbar::setNavigationIcon)
            toolbar.setNavigationOnClickListener { dismiss() }
        }
        initViews()
    }

    override fun onStart() {
        super.onStart()
        applyStatusColor()
    }

    override fun onError(throwable: Throwable) {
        Toast.makeText(requireContext(), R.string.error_try_later, Toast.LENGTH_LONG).show()
    }

    private fun applyStatusColor() {
        val window = dialog?.window ?: return
        if (statusColor == 0) return
        val value = TypedValue()
        if (!requireContext().theme.resolveAttribute(statusColor, value, true)) return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data
            else ContextCompat.getColor(requireContext(), value.resourceId)
    }
}
