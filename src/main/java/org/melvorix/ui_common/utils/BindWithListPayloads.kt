package org.melvorix.ui_common.utils

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Binds a card whose partial updates come as lists or sets of payloads: a bind without payloads
 * sets the whole item, otherwise each payload of type [P] is applied and the rest stays as bound.
 */
inline fun <reified P : Any> AdapterDelegateViewBindingViewHolder<*, *>.bindWithListPayloads(
    crossinline bindAll: () -> Unit,
    crossinline bindPayload: (P) -> Unit,
) = bind { payloads ->
    if (payloads.isEmpty()) {
        bindAll()
    } else {
        payloads.flatMap { it as? Collection<*> ?: listOf(it) }.filterIsInstance<P>().forEach { bindPayload(it) }
    }
}

/** As above, with the payloads handed on as they came ([block] gets an empty list for a whole bind). */
fun AdapterDelegateViewBindingViewHolder<*, *>.bindWithListPayloads(block: (List<List<Any?>>) -> Unit) =
    bind { payloads -> block(payloads.map { (it as? Collection<*>)?.toList() ?: listOf(it) }) }
