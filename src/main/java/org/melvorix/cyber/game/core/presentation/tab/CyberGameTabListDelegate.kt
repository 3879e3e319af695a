/*
 * Builds an adapter delegate that shows a CyberGameTabItem as a horizontally scrolling nested list
 * of tabs, handing the given click listener to the nested adapter.
 */
package org.melvorix.cyber.game.core.presentation.tab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.cyber.game.core.databinding.CyberGameTabBinding

fun cyberGameTabListDelegate(
    cyberGameTabClickListener: CyberGameTabClickListener,
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<CyberGameTabItem, Any, CyberGameTabBinding>(
        viewBinding = { layoutInflater: LayoutInflater, parent: ViewGroup ->
            CyberGameTabBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Created once per view holder rather than per bind, so recycled rows reuse the same
        // nested adapter and layout manager.
        val cyberGameTabAdapter = CyberGameTabAdapter(cyberGameTabClickListener)

        binding.recyclerView.adapter = cyberGameTabAdapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        bind {
            // Each bind replaces the nested list with the current item's tabs, because a recycled
            // holder may still show an earlier item.
            cyberGameTabAdapter.setItems(item.items)
        }
    }
