/*
 * Shows a login page in a SocialWebView and watches navigations for the callback URL prefix. A
 * matching URL is split by plain substring search into access token, refresh token and user id. An
 * empty access token alone decides cancellation. Otherwise all three are returned as RESULT_OK
 * extras, and the screen then finishes in either case.
 */
package com.melvorix.social.socials.mailru

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import com.melvorix.social.core.SocialWebView
import com.melvorix.social.SocialResources

import org.melvorix.ui_common.viewcomponents.webview.FixedWebViewClient

class MailruLoginActivity : SocialWebView() {

    override val socialTitleRes: Int = SocialResources.social_mailru

    override fun setupWebView() {
        super.setupWebView()

        val url = intent.getStringExtra(EXTRA_URL) ?: return
        binding.webView.loadUrl(url)
        // With no callback extra this is empty, so the very first navigation would match.
        val callbackUrl = intent.getStringExtra(EXTRA_CALLBACK_URL) ?: ""

        binding.webView.setWebViewClient(object : FixedWebViewClient(this@MailruLoginActivity) {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith(callbackUrl)) {
                    // Each value is the text after the first occurrence of its key up to the next
                    // "&". "cb#refresh_token=r1&access_token=a1&x_mailru_vid=42" gives refresh
                    // "r1", access "a1", user id "42".
                    val refreshToken = url
                        .substringAfter("refresh_token=", "")
                        .substringBefore("&")
                    val accessToken = url
                        .substringAfter("access_token=", "")
                        .substringBefore("&")
                    val userId = url.substringAfter("x_mailru_vid=", "").substringBefore("&")
                    // Only the access token decides the outcome; a missing refresh token or user
                    // id is returned as an empty string.
                    if (accessToken.isEmpty()) {
                        setResult(Activity.RESULT_CANCELED)
                    } else setResult(
                        Activity.RESULT_OK,
                        Intent()
                            .putExtra(EXTRA_TOKEN, accessToken)
                            .putExtra(EXTRA_REFRESH_TOKEN, refreshToken)
                            .putExtra(EXTRA_USER_ID, userId)
                    )
                    finish()
                }
                // False keeps the WebView loading the URL itself; only the result and finish
                // depend on the match.
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
                super.onPageFinished(view, url)
            }
        })
    }

    companion object {
        private const val EXTRA_URL = "MailruLoginActivity.URL"
        private const val EXTRA_CALLBACK_URL = "MailruLoginActivity.CALLBACK_URL"
        private const val EXTRA_TOKEN = "MailruLoginActivity.TOKEN"
        private const val EXTRA_REFRESH_TOKEN = "MailruLoginActivity.EXTRA_REFRESH_TOKEN"
        private const val EXTRA_USER_ID = "MailruLoginActivity.USER_ID"

        fun start(
            activity: Activity,
            url: String,
            callbackUrl: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, MailruLoginActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_CALLBACK_URL, callbackUrl)

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
