package org.melvorix.ui_common.utils

import android.view.View
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Binds the row in full when it comes with no payloads ([full]), else hands the payloads of type
 * [P] that came with it, merged, to [partial].
 */
inline fun <reified P> AdapterDelegateViewBindingViewHolder<*, *>.bindWithPayloads(
    noinline full: () -> Unit,
    noinline partial: (Set<P>) -> Unit,
) = bind { payloads -> if (payloads.isEmpty()) full() else partial(payloadsOf<P>(payloads).toSet()) }

/** Hands the payloads of type [P] that came with the row to [block]; none means a full bind. */
inline fun <reified P> AdapterDelegateViewBindingViewHolder<*, *>.bindWithPayloads(noinline block: (List<P>) -> Unit) =
    bind { payloads -> block(payloadsOf<P>(payloads)) }

/** A payload may be one value or a collection of them. */
inline fun <reified P> payloadsOf(payloads: List<Any>): List<P> =
    payloads.flatMap { it as? Collection<*> ?: listOf(it) }.filterIsInstance<P>()

/** Sets on this view, and returns for its children, one listener that runs [action] unless the last click that did was under [timeout] ago. */
fun View.setClickListenerWithTimeout(timeout: Timeout, action: (View) -> Unit): View.OnClickListener {
    var lastClick = 0L
    return View.OnClickListener { view ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= timeout.delay) {
            lastClick = now
            action(view)
        }
    }.also(::setOnClickListener)
}

/** One listener for several views of a row, which tells them apart by the view clicked. */
fun View.createClickListener(action: (View) -> Unit): View.OnClickListener = View.OnClickListener(action)
