/*
 * Shows a rules web page in a WebView screen whose title, address, project id and session token
 * arrive as intent extras written by launch. Dependencies are injected through the application's
 * provider, then initViews hides the WebView and starts the load, and hideProgress reveals it
 * unless an error is shown. When a token is given, existing cookies are wiped and a SESSION cookie
 * is set for the address, and the same wipe runs again on back press. A non-negative project id is
 * sent as a request header; otherwise the plain load is used.
 */
package com.garretia.feature.info.rules.presentation

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.garretia.feature.info.rules.di.RulesComponent
import com.garretia.feature.info.rules.di.RulesComponentFactory
import com.garretia.feature.info.rules.di.RulesWebDependencies
import org.melvorix.ui_common.dependencies.DependenciesProvider
import javax.inject.Inject
import org.melvorix.ui_common.PhotoResultLifecycleObserver
import org.melvorix.ui_common.moxy.activities.WebPageMoxyActivity
import rules.R

class RulesWebActivity : WebPageMoxyActivity() {

    companion object {
        /**
         * The defaults mean no project header and no session cookie; the extra keys written here
         * must match the ones read in initViews and titleResId.
         */
        fun launch(
            context: Context,
            @StringRes titleResId: Int,
            url: String,
            projectId: Int = -1,
            webToken: String = ""
        ) {
            val intent = Intent(context, RulesWebActivity::class.java)
            intent.putExtra("TITLE", titleResId)
            intent.putExtra("URL", url)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("WEB_TOKEN", webToken)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var photoResultFactory: RulesComponent.PhotoResultFactory

    /**
     * Lazy so that the injected factory is read only after injectDependencies has run; the result
     * is built on this activity's result registry.
     */
    private val photoResultLifecycleObserver by lazy {
        photoResultFactory.create(activityResultRegistry)
    }

    // Does nothing until a session cookie has been set.
    private var cookieClearer: () -> Unit = {}

    /**
     * Throws IllegalStateException when the application is not a DependenciesProvider, provides
     * null, or provides something other than RulesWebDependencies.
     */
    override fun injectDependencies() {
        val application = application ?: throw IllegalStateException("Application is null")
        (application as? DependenciesProvider)?.dependencies()?.let {
            if (it is RulesWebDependencies) {
                RulesComponentFactory
                    .factory()
                    .create(it)
                    .inject(this)
            } else {
                throw IllegalStateException("Can not find dependencies provider for $this")
            }
        } ?: throw IllegalStateException("Can not find dependencies provider for $this")
    }

    override fun onUrlChanged(url: String) {}

    override fun onServerError() {}

    override fun hideProgress(view: WebView?) {
        super.hideProgress(view)
        // Keeps the WebView hidden if the page finished with the error view shown.
        getWebView()?.isVisible = isErrorShown.not()
    }

    private fun clearCookies() {
        // The wipe is stored so that later calls, such as the one on back press, repeat it; any
        // exception from CookieManager is swallowed.
        cookieClearer = {
            try {
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            } catch (ex: Exception) {
            }
        }
        cookieClearer()
    }

    private fun loadPageWithProjectId(projectId: Int, url: String) {
        val extraHeaders: MutableMap<String, String> = HashMap()
        // For example, projectId 7 sends the header HTTP_X_PROJECT_ID with the value "7".
        extraHeaders["HTTP_X_PROJECT_ID"] = projectId.toString()
        getWebView()?.loadUrl(normalizeUrl(url), extraHeaders)
    }

    private fun loadPageWithSession(projectId: Int, url: String, session: String) {
        // An empty token leaves the cookies untouched, and cookieClearer stays a no-op.
        if (session.isNotEmpty()) {
            // The wipe runs before setCookie, so the new SESSION cookie is not among the cookies
            // being removed.
            clearCookies()
            CookieManager.getInstance().setCookie(url, "SESSION=$session")
        }

        // The default -1 falls through to loadUrl without the header, while 0 still sends it.
        if (projectId>=0){
            loadPageWithProjectId(projectId, url)
        } else {
            loadUrl(url)
        }
    }

    override fun onPaymentCompleted() {}

    override fun initViews() {
        super.initViews()
        getWebView()?.apply {
            // Stays hidden until hideProgress decides whether the page can be shown.
            isVisible = false
            settings.displayZoomControls = false
        }
        val url = intent.getStringExtra("URL").orEmpty()
        val projectId = intent.getIntExtra("PROJECT_ID", -1)
        val webToken = intent.getStringExtra("WEB_TOKEN").orEmpty()
        loadPageWithSession(projectId, url, webToken)
    }

    /**
     * Falls back to R.string.rules when no TITLE extra was passed.
     */
    override fun titleResId() = intent.getIntExtra("TITLE", R.string.rules)


    override val photoResultObserver: PhotoResultLifecycleObserver get() = photoResultLifecycleObserver

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, and it removes cookies only if a session was set earlier.
        cookieClearer()
    }

}
