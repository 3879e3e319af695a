/*
 * Renders hero rows for a list adapter: binding a DotaHeroItem loads the hero image and
 * background, then fills the talent container with one talent view per talent. Talent bindings are
 * cached per view holder and reused by index, so extra views are hidden rather than removed. A
 * posted check then shows the gradient when the talents overflow the row.
 */
package org.melvorix.cyber.dota.impl.presentation.talents

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DotaHeroBinding
import databinding.DotaTalentBinding
import imageloader.ImageLoader
import org.melvorix.ui_common.utils.gone
import resolver.DrawableResolver
import resources.R

internal fun dotaTalentsAdapterDelegate(
    imageLoader: ImageLoader
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<DotaHeroItem, Any, DotaHeroBinding>(
        { layoutInflater, parent ->
            DotaHeroBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // Holds one entry per holder; entries are appended in the same order their roots are added
        // to the container.
        val viewCache = mutableListOf<DotaTalentBinding>()

        bind {
            imageLoader.load(
                context = context,
                view = binding.heroImage,
                url = item.imageUrl,
                placeholder = R.drawable.cybergame_dota_hero_placeholder,
            )
            binding.container.background = DrawableResolver.resolve(context, item.background)
            bindTalentList(
                container = binding.talentContainer,
                root = binding.container,
                items = item.talents,
                imageLoader = imageLoader,
                viewCache = viewCache,
                gradientView = binding.gradientView,
            )
        }
    }

private fun bindTalentList(
    container: LinearLayout,
    root: ConstraintLayout,
    items: List<DotaTalentItem>,
    imageLoader: ImageLoader,
    viewCache: MutableList<DotaTalentBinding>,
    gradientView: View,
) {
    // Hides children past the item count; for example, 5 children and 3 talents leave indexes 3
    // and 4 hidden.
    for ((index, child) in container.children.withIndex()) {
        child.isVisible = index < items.size
    }

    for ((index, item) in items.withIndex()) {
        // Reuses the cached binding at this index, or inflates a new one and adds it to both the
        // container and the cache.
        val binding = viewCache.getOrNull(index)
            ?: DotaTalentBinding.inflate(LayoutInflater.from(container.context), container, false)
                .also {
                    container.addView(it.root)
                    viewCache += it
                }

        bindTalent(
            binding = binding,
            item = item,
            imageLoader = imageLoader
        )
    }

    // Show the gradient only when the talents are wider than the root.
    root.post {
        // Posted so both widths are read after the new children are laid out.
        gradientView.isVisible = root.width < container.width
    }
}

private fun bindTalent(
    binding: DotaTalentBinding,
    item: DotaTalentItem,
    imageLoader: ImageLoader,
) {
    val context = binding.root.context

    imageLoader.load(
        context = context,
        view = binding.imageTalent,
        url = item.imageUrl,
        placeholder = R.drawable.cybergame_dota_hero_talent_placeholder,
    )

    // Level 0 hides the image; any other level shows it and clears any color filter so a reused
    // view starts unfiltered.
    if (item.level == 0) {
        binding.imageTalent.gone()
    } else {
        binding.imageTalent.isVisible = true
        binding.imageTalent.colorFilter = null
    }

    // A level of -1 hides the level text; every other value, including 0, is shown as its number.
    if (item.level != -1) {
        binding.tvLevel.text = item.level.toString()
        binding.tvLevel.isVisible = true
    } else {
        binding.tvLevel.isGone = true
    }
}
