package org.melvorix.ui_common.viewcomponents.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app's WebView; the screens give it a [FixedWebViewClient] of their own. */
open class FixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs)
