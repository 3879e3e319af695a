package org.melvorix.ui_common.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects while [owner] is started: a fragment's view, not the fragment, so nothing reaches a
 * destroyed view.
 */
fun <T> Flow<T>.observeWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    val lifecycleOwner = if (owner is Fragment) owner.viewLifecycleOwner else owner
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }
}

/**
 * Collects while [owner] is at least [state]: a fragment's view once it has one, the fragment
 * itself before that, so a list can be collected from the fragment's creation on.
 */
fun <T> Flow<T>.observeWithLifecycle(owner: LifecycleOwner, state: Lifecycle.State, action: suspend (T) -> Unit) {
    val lifecycleOwner = if (owner is Fragment && owner.view != null) owner.viewLifecycleOwner else owner
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(state) {
            collect { action(it) }
        }
    }
}
