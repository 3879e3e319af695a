package org.melvorix.ui_common.moxy.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import moxy.MvpAppCompatFragment
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * Base of the app's screens hosted by AppActivity. Dependencies are injected before Moxy creates
 * the presenters in `super.onCreate`, because the presenters come from injected factories; the
 * views are set up once the layout is inflated.
 */
abstract class IntellijFragment : MvpAppCompatFragment(), BaseNewView {

    @LayoutRes
    open fun getLayoutId(): Int = 0

    /** The theme attribute of the status bar's colour while this screen is in front; 0 keeps it. */
    @get:AttrRes
    open val statusBarColor: Int
        get() = 0

    /** The title of a host toolbar; screens with a toolbar of their own set it themselves. */
    @StringRes
    open fun getTitleId(): Int = 0

    /** Whether the screen has a toolbar of its own (the host then shows none). */
    open fun isToolbarEnabled(): Boolean = false

    /** Whether the host keeps its bottom navigation bar visible under this screen. */
    open fun shouldShowNavBar(): Boolean = false

    open fun injectDependencies() {}

    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getLayoutId().takeIf { it != 0 }?.let { inflater.inflate(it, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        val value = TypedValue()
        if (statusBarColor != 0 && requireContext().theme.resolveAttribute(statusBarColor, value, true)) {
            requireActivity().window.statusBarColor = value.data
        }
    }

    /** The presenter has logged the failure already; the user gets its message. */
    override fun onError(throwable: Throwable) {
        val message = throwable.localizedMessage
        if (!message.isNullOrBlank()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
