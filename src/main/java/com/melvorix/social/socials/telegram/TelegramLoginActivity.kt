/*
 * Loads a login page with JavaScript and popup windows enabled and hosts each popup in a child
 * WebView. Every main-view redirect is checked for the marker substrings. A matching URL has its
 * user_info query parameters and id read into RESULT_OK extras, and the screen finishes. The back
 * key steps through WebView history before closing the screen. releaseWebView runs on destroy. A
 * country-availability snackbar is shown every time setup runs.
 */
package com.melvorix.social.socials.telegram

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.annotation.StringRes

import com.melvorix.social.core.SocialWebView
import com.melvorix.social.SocialResources

import org.melvorix.ui_common.utils.SnackbarUtils
import org.melvorix.ui_common.viewcomponents.webview.FixedWebView
import org.melvorix.ui_common.viewcomponents.webview.FixedWebViewClient

class TelegramLoginActivity : SocialWebView() {

    override val socialTitleRes: Int = SocialResources.social_telegram
    
    override fun setupWebView() {
        super.setupWebView()

        // Without FULL_URL, setup returns before settings, clients, loading or the snackbar.
        val url = intent.getStringExtra(FULL_URL) ?: return
        with(binding.webView.settings) {
            javaScriptEnabled = true
            // Together with javaScriptCanOpenWindowsAutomatically, this makes window.open calls
            // reach onCreateWindow instead of loading in place.
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
        }

        binding.webView.setWebChromeClient(object : WebChromeClient() {

            override fun onCloseWindow(window: WebView) {
                // Detaches a popup view that onCreateWindow added to the main WebView.
                binding.webView.removeView(window)
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val chromeClient = this
                // Popups get TelegramPageClient, which only hides progress, so redirects inside a
                // popup are not passed to handleRedirectUrl.
                val newWebView = FixedWebView(view.context).apply {
                    settings.javaScriptEnabled = true
                    webChromeClient = chromeClient
                    webViewClient = TelegramPageClient(this@TelegramLoginActivity)
                    // -1 is MATCH_PARENT, so the popup fills its parent in both directions.
                    layoutParams = LinearLayout.LayoutParams(-1, -1)
                }

                view.addView(newWebView)
                // The transport carried by resultMsg receives the new view, and sending the
                // message completes the window creation; returning true reports that a window was
                // made.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        })

        binding.webView.setWebViewClient(object : FixedWebViewClient(this@TelegramLoginActivity) {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Newer WebViews call this request-based overload and older ones the String
                // overload; both send the URL to the same check and never block loading.
                handleRedirectUrl(request.url.toString())
                return false
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                handleRedirectUrl(url)
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
                super.onPageFinished(view, url)
            }
        })
        // The clients are installed before loading, so the very first navigation is observed.
        binding.webView.loadUrl(url)

        showSnackbar(SocialResources.not_available_in_country)
    }

    private fun showSnackbar(@StringRes snackbarText: Int) {
        SnackbarUtils.show(message = getString(snackbarText), view = binding.root)
    }

    private fun handleRedirectUrl(url: String) {
        // Either substring anywhere in the URL, including the query, counts as a match.
        if (url.contains("oaud_") || url.contains("example.com")) {
            val uri = Uri.parse(url)
            // Every missing query parameter becomes an empty string.
            val hash = uri.getQueryParameter("user_info[hash]") ?: ""
            val firstName = uri.getQueryParameter("user_info[first_name]") ?: ""
            val secondName = uri.getQueryParameter("user_info[last_name]") ?: ""
            val id = uri.getQueryParameter("id") ?: ""
            val secretToken = uri.getQueryParameter("user_info[data_check_string]") ?: ""

            // For "...oaud_x?key=k1" with no user_info[hash], the token is "k1"; with hash "h1"
            // present, it is "h1".
            val newKey = uri.getQueryParameter("key").orEmpty()

            // Without a hash the "key" parameter is used as the token
            val token = if (hash.isEmpty()) newKey else hash
            // A matching URL always yields RESULT_OK, even when every extracted field is empty.
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra(TOKEN, token)
                    .putExtra(ID, id)
                    .putExtra(FIRST_NAME, firstName)
                    .putExtra(SECOND_NAME, secondName)
                    .putExtra(SECRET_TOKEN, secretToken)
            )
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is handled on ACTION_DOWN and returns true, so the default key handling is
        // skipped; a page with history goes back instead of closing.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Applies the same history-first rule to back requests delivered through onBackPressed.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // releaseWebView runs before super.onDestroy.
        releaseWebView()
        super.onDestroy()
    }

    companion object {
        private const val FULL_URL = "FULL_URL"

        private const val TOKEN = "TelegramLoginActivity.TOKEN"
        private const val ID = "TelegramLoginActivity.ID"
        private const val FIRST_NAME = "TelegramLoginActivity.FIRST_NAME"
        private const val SECOND_NAME = "TelegramLoginActivity.SECOND_NAME"
        private const val SECRET_TOKEN = "TelegramLoginActivity.SECRET_TOKEN"

        fun start(activity: Activity, requestCode: Int, url: String) {
            val intent = Intent(activity, TelegramLoginActivity::class.java)
                .putExtra(FULL_URL, url)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
