package org.melvorix.ui_common.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A screen built from [layoutId]. Its dependencies are injected before it is created, so what
 * [onInitView] and [onObserveData] read is there; both run on every new view.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    open fun inject() = Unit

    /** Runs on every new view before [onInitView], so the insets reach the views it sets up. */
    open fun setupWindowInsets() = Unit

    open fun onInitView(savedInstanceState: Bundle?) = Unit

    open fun onObserveData() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        onInitView(savedInstanceState)
        onObserveData()
    }
}
