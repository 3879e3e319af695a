package org.melvorix.ui_common.viewcomponents.webview

import android.app.Activity
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web pages' client. The page's renderer may be killed under memory pressure, and by default
 * the app's process then dies with it: the page's activity is closed instead.
 */
open class FixedWebViewClient(private val activity: Activity) : WebViewClient() {

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        activity.finish()
        return true
    }
}
