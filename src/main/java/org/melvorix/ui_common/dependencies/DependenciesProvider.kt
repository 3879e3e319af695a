package org.melvorix.ui_common.dependencies

import androidx.fragment.app.Fragment

/**
 * Implemented by the Application: hands out the object that implements each feature's
 * `*Dependencies` interface, which a screen checks and casts before building its component.
 */
interface DependenciesProvider {
    fun dependencies(): Any
}

fun Fragment.getDependenciesProvider(): DependenciesProvider =
    requireActivity().application as DependenciesProvider
