/*
 * A base for profile security screens. onCreateView inflates the shared fragment_new_security
 * layout and places the subclass's binding root inside its security_content frame. onViewCreated
 * then sets the toolbar title, back icon and back action, the save button's text and click
 * handler, and after that calls setupInsets and then onInitViews. Subclasses supply the binding,
 * presenter, resources and submitLogin, and may override the three no-op hooks. onError shows a
 * long toast.
 */
package org.melvorix.registration.registration.ui.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import org.melvorix.registration.R
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * A security setting of the profile (the login, the PIN): the screen's own content [binding]
 * under a toolbar with its title and back icon, and a save button that [submitLogin]s. Dependencies
 * are injected before Moxy makes the presenter.
 */
abstract class NewBaseSecurityFragment<B : ViewBinding, P : MvpPresenter<*>> : MvpAppCompatFragment(), BaseNewView {

    /**
     * Its root is added to the container in onCreateView. A root that already has a parent would
     * make addView throw.
     */
    abstract val binding: B

    abstract var presenter: P

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    abstract fun getSaveTextRes(): Int

    @DrawableRes
    abstract fun getBackIconRes(): Int

    @AttrRes
    abstract fun getStatusBarColor(): Int

    /**
     * Runs before super.onCreate, which is the point where Moxy builds presenters.
     */
    protected open fun injectDependencies() = Unit

    protected open fun onInitViews() = Unit

    protected open fun setupInsets() = Unit

    /** The save button was pressed. */
    abstract fun submitLogin()

    /**
     * Looks the button up on every call. requireView throws before the view exists or after it is
     * destroyed.
     */
    fun saveButton(): Button = requireView().findViewById(R.id.save_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_new_security, container, false).also {
            // The subclass content goes inside the shared layout's frame rather than replacing it.
            it.findViewById<FrameLayout>(R.id.security_content).addView(binding.root)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.security_toolbar).apply {
            setTitle(getTitleRes())
            setNavigationIcon(getBackIconRes())
            // Back goes through the dispatcher, so any registered back callbacks run instead of
            // the fragment popping itself.
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        saveButton().setText(getSaveTextRes())
        saveButton().setOnClickListener { submitLogin() }
        // Insets are set up before onInitViews, so subclass setup sees the final padding.
        setupInsets()
        onInitViews()
    }

    override fun onError(throwable: Throwable) {
        // If the throwable has no localized message, error_try_later is shown instead.
        Toast.makeText(requireContext(), throwable.localizedMessage ?: getString(R.string.error_try_later), Toast.LENGTH_LONG).show()
    }
}
