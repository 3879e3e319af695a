package org.melvorix.ui_common.moxy.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import moxy.MvpAppCompatFragment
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
    abstract fun getLayoutId(): Int

    open fun injectDependencies() = Unit

    open fun initViews() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (statusBarColor != 0) {
            requireContext().resolveColorAttr(statusBarColor)?.let { requireActivity().window.statusBarColor = it }
        }
    }

    override fun onError(throwable: Throwable) {
        throwable.message?.takeIf { it.isNotEmpty() }?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }
}
