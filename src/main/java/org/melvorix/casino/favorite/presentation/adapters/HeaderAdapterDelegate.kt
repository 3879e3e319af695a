/*
 * Builds a RecyclerView adapter delegate that renders HeaderItem entries from a List<Any> with the
 * no-auth header layout, setting each item's title on the root view.
 */
package org.melvorix.casino.favorite.presentation.adapters

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.HeaderNoAuthBinding
import org.melvorix.casino.favorite.presentation.HeaderItem

fun noAuthAdapterDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<HeaderItem, Any, HeaderNoAuthBinding>({ layoutInflater, parent ->
        HeaderNoAuthBinding.inflate(layoutInflater, parent, false)
    }) {
        bind {
            binding.root.setTitle(item.title)
        }
    }
