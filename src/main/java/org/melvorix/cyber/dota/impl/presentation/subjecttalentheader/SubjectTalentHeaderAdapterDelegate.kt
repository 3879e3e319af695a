/*
 * Builds a list adapter delegate for SubjectTalentHeaderItem rows: it inflates the header binding
 * per view holder and, on each bind, loads the item's image and sets its name and container
 * background.
 */
package org.melvorix.cyber.dota.impl.presentation.subjecttalentheader

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.SubjectTalentHeaderBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils
import resolver.DrawableResolver

internal fun subjectTalentHeaderAdapterDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<SubjectTalentHeaderItem, Any, SubjectTalentHeaderBinding>(
        { layoutInflater, parent ->
            SubjectTalentHeaderBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Runs on every rebind of a recycled holder, so all three views are reset from the current
        // item.
        bind {
            imageUtilitiesProvider.load(binding.teamImage, url = item.imageUrl)
            TextViewUtils.setText(binding.tvTeamName, item.name)
            binding.container.background = DrawableResolver.resolve(context, item.background)
        }
    }
