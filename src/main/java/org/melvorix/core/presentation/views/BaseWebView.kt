/*
 * A WebView that configures itself in its constructor when inflated from layout. It enables
 * JavaScript, DOM storage, wide viewport with overview mode and file access, and draws on a
 * hardware layer.
 */
package org.melvorix.core.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * помощник для работы разметки с WebView
 */
@SuppressLint("SetJavaScriptEnabled")
class BaseWebView(
    context: Context,
    attrs: AttributeSet,
) : WebView(context, attrs) {

    init {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
        }

        setInitialScale(1)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webChromeClient = WebChromeClient()

        // The Back key steps back through page history while any remains; returning false
        // otherwise leaves the key to normal handling.
        setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (canGoBack()) {
                        goBack()
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }
    }
}
