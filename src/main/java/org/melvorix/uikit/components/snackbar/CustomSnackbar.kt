package org.melvorix.uikit.components.snackbar

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

/**
 * Self-typed argument lets inherited builder-style calls return CustomSnackbar rather than the
 * base type. The base takes no null parent, content or callback, so its maker hands them in.
 */
class CustomSnackbar protected constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback,
) : BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {
}
