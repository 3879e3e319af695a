/*
 * A web view client for Telegram popup windows: it hides the login screen's progress indicator
 * after each page load, then runs FixedWebViewClient's handling.
 */
package com.melvorix.social.socials.telegram

import android.webkit.WebView

import org.melvorix.ui_common.viewcomponents.webview.FixedWebViewClient

class TelegramPageClient(
    private val activity: TelegramLoginActivity
) : FixedWebViewClient(activity) {

    override fun onPageFinished(view: WebView, url: String) {
        activity.hideProgress()
        super.onPageFinished(view, url)
    }
}
