package org.melvorix.ui_common.moxy.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import moxy.MvpAppCompatFragment
import org.melvorix.ui_common.R
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.utils.resolveColorAttr

/**
 * A Moxy screen of the app. Its dependencies are injected before Moxy makes its presenters (in
 * [onCreate]), so a presenter factory is there when `@ProvidePresenter` runs.
 */
abstract class IntellijFragment : MvpAppCompatFragment(), BaseNewView {

    /** The theme attribute of the status bar colour while the screen is in front; 0 keeps it. */
    @AttrRes
    open val statusBarColor: Int = 0

    @LayoutRes
    open fun getLayoutId(): Int = 0

    open fun injectDependencies() = Unit

    open fun initViews() = Unit

    /** Listeners of the views, set right after [initViews]. */
    open fun initListeners() = Unit

    /** The title the host shows for the screen; 0 keeps the host's. */
    @StringRes
    open fun getTitleRes(): Int = 0

    /** The host's blocking progress over the screen; a screen with a progress of its own overrides it. */
    open fun showWaitDialog(show: Boolean) = Unit

    /** Back while the screen is in front; each screen tells in its own terms what it returns. */
    open fun onBackPressed(): Boolean = false

    /** Whether the screen has a toolbar of its own (the host then shows none). */
    open fun isToolbarEnabled(): Boolean = false

    /** Whether the host keeps its bottom navigation bar visible under this screen. */
    open fun shouldShowNavBar(): Boolean = false

    /** What the user is told of [throwable]: its message, else that something went wrong. */
    fun errorText(throwable: Throwable): String =
        throwable.localizedMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.error_try_later)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getLayoutId().takeIf { it != 0 }?.let { inflater.inflate(it, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getTitleRes().takeIf { it != 0 }?.let { requireActivity().setTitle(it) }
        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        if (statusBarColor != 0) {
            requireContext().resolveColorAttr(statusBarColor)?.let { requireActivity().window.statusBarColor = it }
        }
    }

    override fun onError(throwable: Throwable) {
        val message = (throwable as? UIResourcesException)?.let { getString(it.resId) } ?: throwable.message
        message?.takeIf { it.isNotEmpty() }?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }
}
