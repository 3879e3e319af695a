/*
 * Shows a login page in a SocialWebView and watches each navigation for the configured callback
 * URL. When a navigation starts with that prefix, the access_token value is cut from the URL,
 * returned as a RESULT_OK extra or as RESULT_CANCELED when it is empty, and the screen finishes.
 */
package com.melvorix.social.socials.instagram

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import com.melvorix.social.core.SocialWebView
import com.melvorix.social.SocialResources

import org.melvorix.ui_common.viewcomponents.webview.FixedWebViewClient

class InstagramLoginActivity : SocialWebView() {

    override val socialTitleRes: Int = SocialResources.social_instagram

    override fun setupWebView() {
        super.setupWebView()

        // Without a URL extra, setup stops before loading anything or installing the callback
        // client.
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        binding.webView.loadUrl(url)
        // With no callback extra this is empty, and every URL starts with an empty prefix.
        val callbackUrl = intent.getStringExtra(EXTRA_CALLBACK_URL) ?: ""

        binding.webView.setWebViewClient(object : FixedWebViewClient(this@InstagramLoginActivity) {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith(callbackUrl)) {
                    val token = url.substringAfter("access_token=", "").substringBefore("&")
                    if (token.isNotEmpty()) setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token))
                    else setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                // False lets the WebView load every URL, including the callback, while finish()
                // closes the screen.
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
                super.onPageFinished(view, url)
            }
        })
    }

    companion object {
        private const val EXTRA_URL = "InstagramLoginActivity.URL"
        private const val EXTRA_CALLBACK_URL = "InstagramLoginActivity.CALLBACK_URL"
        private const val EXTRA_TOKEN = "InstagramLoginActivity.TOKEN"

        fun start(
            activity: Activity,
            url: String,
            callbackUrl: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, InstagramLoginActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_CALLBACK_URL, callbackUrl)

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
