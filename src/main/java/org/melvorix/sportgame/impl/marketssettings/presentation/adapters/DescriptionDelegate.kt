/*
 * Adapter delegate that shows a DescriptionItem from the ListItem list as a DescriptionBinding row
 * holding one text.
 */
package org.melvorix.sportgame.impl.marketssettings.presentation.adapters

import bindings.DescriptionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import items.DescriptionItem
import items.ListItem

fun descriptionDelegate() =
    adapterDelegateViewBinding<DescriptionItem, ListItem, DescriptionBinding>(
        viewBinding = { layoutInflater, root -> DescriptionBinding.inflate(layoutInflater, root, false) }
    ) {
        bind {
            // The title is a string resource id, and getText resolves it while keeping any styled
            // spans.
            binding.description.setText(context.getText(item.content.title))
        }
    }
