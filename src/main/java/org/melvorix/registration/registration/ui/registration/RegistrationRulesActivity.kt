/*
 * Web page screen for the registration rules. It loads the URL passed in the intent extra under
 * URL_ID and keeps the web view hidden until progress is hidden. It also turns off on-screen zoom
 * controls. The photo result observer is built lazily from the injected factory with this
 * activity's result registry.
 */
package org.melvorix.registration.registration.ui.registration

import android.webkit.WebView
import javax.inject.Inject
import org.melvorix.registration.R
import org.melvorix.registration.registration.di.RegistrationComponent
import org.melvorix.registration.registration.di.RegistrationComponentProvider
import org.melvorix.registration.registration.di.RegistrationModule
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.moxy.activities.WebPageMoxyActivity
import org.melvorix.ui_common.utils.visible

class RegistrationRulesActivity : WebPageMoxyActivity() {

    @Inject
    lateinit var photoResultFactory: RegistrationComponent.PhotoResultFactory

    /**
     * lazy defers reading photoResultFactory until first access. Access before injection would hit
     * an uninitialised lateinit field and throw.
     */
    private val photoResultLifecycleObserver by lazy {
        photoResultFactory.create(activityResultRegistry)
    }

    override val photoResultObserver: PhotoResultLifecycleObserver get() = photoResultLifecycleObserver

    override fun injectDependencies() {
        (application as RegistrationComponentProvider)
            .provideRegistrationInjector(RegistrationModule())
            .inject(this)
    }

    override fun hideProgress(view: WebView?) {
        super.hideProgress(view)
        // Reveals the web view that initViews hid, once loading progress is hidden.
        getWebView().visible(true)
    }

    override fun initViews() {
        super.initViews()
        getWebView().visible(false)
        getWebView().settings.displayZoomControls = false
        // A missing extra becomes an empty string rather than null.
        loadUrl(intent.getStringExtra(URL_ID).orEmpty())
    }

    override fun titleResId(): Int = R.string.rules

    /**
     * These overrides are empty, so URL changes, server errors and payment completion are ignored
     * on this screen.
     */
    override fun onUrlChanged(url: String) {}

    override fun onServerError() {}

    override fun onPaymentCompleted() {}

    companion object {
        /**
         * Intent extra key read by initViews.
         */
        private const val URL_ID = "URL_ID"
    }
}
