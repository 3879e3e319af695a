package org.melvorix.ui_common.fragment

import androidx.fragment.app.FragmentTransaction

/** The app's screen changes: [reorderingAllowed] lets a replace and its back entry run as one step. */
fun FragmentTransaction.applyDefaults(reorderingAllowed: Boolean) {
    setReorderingAllowed(reorderingAllowed)
}
