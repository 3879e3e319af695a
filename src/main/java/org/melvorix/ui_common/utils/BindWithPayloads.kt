package org.melvorix.ui_common.utils

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Binds a row whose partial updates come as sets (or lists) of payloads: [block] gets those of
 * type [P], and an empty set when the whole row is to be bound.
 */
inline fun <reified P : Any> AdapterDelegateViewBindingViewHolder<*, *>.bindWithPayloads(crossinline block: (Set<P>) -> Unit) =
    bind { payloads -> block(payloads.flatMap { it as? Collection<*> ?: listOf(it) }.filterIsInstance<P>().toSet()) }

/** As above, with the whole row bound by [bindAll] and its changed parts by [bindPayloads]. */
inline fun <reified P : Any> AdapterDelegateViewBindingViewHolder<*, *>.bindWithPayloads(
    crossinline bindAll: () -> Unit,
    crossinline bindPayloads: (Set<P>) -> Unit,
) = bindWithPayloads<P> { payloads -> if (payloads.isEmpty()) bindAll() else bindPayloads(payloads) }
