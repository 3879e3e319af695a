package org.melvorix.uikit.components.snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Self-typed argument lets inherited builder-style calls return CustomSnackbar rather than the
 * base type.
 */
class CustomSnackbar protected constructor() :
    BaseTransientBottomBar<CustomSnackbar>(null, null, null) {
}
